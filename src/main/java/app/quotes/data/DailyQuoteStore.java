/*
 * Stores two JSON strings in the private preferences file "quote_store": the last AppConfig, which
 * restoreConfig copies back into AppState.appConfig, and a list of favourite quotes, each tagged
 * with a type string. Every favourite operation reads and parses the whole stored list, changes
 * it, then writes the whole list back. Favourites keep the order they were added in. Because
 * writes happen only in addFavourite and removeFavourite, a quote id appears at most once in the
 * list, whatever its type.
 */
package app.quotes.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.AppConfig;
import app.model.Quote;

/**
 * Keeps, in the app's own preferences, the last app config for offline starts and the favourite
 * quotes, each with its type.
 */
public class DailyQuoteStore {
    /**
     * These are the preference keys. Changing either one makes data already saved under the old
     * key unreachable.
     */
    private static final String CONFIG = "app_config";
    private static final String FAVOURITES = "favourites";

    /**
     * This is one element of the stored JSON array. Gson writes its fields under their names, so
     * renaming a field changes the stored keys.
     */
    public static class Favourite {
        public String type;
        public Quote quote;

        public Favourite(String type, Quote quote) {
            this.type = type;
            this.quote = quote;
        }
    }

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public DailyQuoteStore(Context context) {
        preferences = context.getSharedPreferences("quote_store", Context.MODE_PRIVATE);
    }

    public void saveConfig(AppConfig config) {
        // apply() writes to disk in the background, but reads through this same preferences object
        // see the new value at once.
        preferences.edit().putString(CONFIG, gson.toJson(config)).apply();
    }

    /** Puts the saved config into AppState.appConfig; with none saved, it is left as it is. */
    public void restoreConfig() {
        String json = preferences.getString(CONFIG, null);
        if (json != null) {
            AppState.appConfig = gson.fromJson(json, AppConfig.class);
        }
    }

    public boolean isFavourite(String id) {
        // Each call parses the whole stored list and scans it by id.
        return indexOf(readFavourites(), id) >= 0;
    }

    public void addFavourite(Quote quote, String type) {
        ArrayList<Favourite> favourites = readFavourites();
        // The duplicate check goes by quote id only. A quote already saved under one type is
        // ignored when added under another, and nothing is written.
        if (indexOf(favourites, quote.id) < 0) {
            favourites.add(new Favourite(type, quote));
            writeFavourites(favourites);
        }
    }

    public void removeFavourite(String id) {
        ArrayList<Favourite> favourites = readFavourites();
        // The entry is removed whatever its type. An id that isn't stored leaves the preferences
        // untouched.
        int index = indexOf(favourites, id);
        if (index >= 0) {
            favourites.remove(index);
            writeFavourites(favourites);
        }
    }

    /** The favourite quotes of one type, in the order they were added. */
    public ArrayList<Quote> getFavourites(String type) {
        ArrayList<Quote> quotes = new ArrayList<Quote>();
        for (Favourite favourite : readFavourites()) {
            if (favourite.type.equals(type)) {
                quotes.add(favourite.quote);
            }
        }
        return quotes;
    }

    private static int indexOf(ArrayList<Favourite> favourites, String id) {
        for (int i = 0; i < favourites.size(); i++) {
            // Returns the first match's index, or -1 when no entry has this id; callers test the
            // result with >= 0 or < 0.
            if (favourites.get(i).quote.id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<Favourite> readFavourites() {
        // With nothing saved yet, "[]" parses to an empty list, so callers never get null on a
        // first run.
        String json = preferences.getString(FAVOURITES, "[]");
        return gson.fromJson(json, new TypeToken<ArrayList<Favourite>>() {}.getType());
    }

    private void writeFavourites(ArrayList<Favourite> favourites) {
        preferences.edit().putString(FAVOURITES, gson.toJson(favourites)).apply();
    }
}
