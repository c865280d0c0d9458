/*
 * Builds one Retrofit client per process, keeps it in RetrofitHolder, and puts a QuoteApi made
 * from it into AppState. It then manages four quote screens as tagged fragments in one container.
 * Each button in TABS maps by array index to a screen that newScreen creates. showScreen hides
 * every attached fragment, adds or re-shows the chosen one, commits synchronously, and disables
 * the chosen tab's button. Favourites and My collection open as separate activities.
 */
package life.change.status.lifechangestatus.positivesoch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quotes.bycategory.GridQuotesFragment;
import app.quotes.bycategory.ImageQuotesByCatFragment;
import app.quotes.bycategory.ListQuotesFragment;
import app.quotes.bycategory.TextQuotesByCatFragment;
import app.quotes.data.AppState;
import app.quotes.network.QuoteApi;
import app.quotes.network.RetrofitHolder;
import life.change.status.lifechangestatus.positivesoch.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: builds the quotes server's client and shows the quote screens, one at a time, with
 * buttons to switch between them and to open Favourites and My collection.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * An entry's position here is the screen index used by showScreen and in the tag "screen" +
     * index.
     */
    public static final int[] TABS = {R.id.btn_grid, R.id.btn_list, R.id.btn_images, R.id.btn_text};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is kept in a static holder, so it is built only on the first create in a
        // process; later activities reuse it.
        if (RetrofitHolder.retrofit == null) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            // The callback executor posts Retrofit callbacks onto the main looper, so they may
            // update views directly.
            RetrofitHolder.retrofit = new Retrofit.Builder()
                    .baseUrl(getString(R.string.quotes_server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        // The API is set on every create, including when the client already existed.
        AppState.quoteApi = RetrofitHolder.retrofit.create(QuoteApi.class);

        setContentView(R.layout.activity_main);
        for (int i = 0; i < TABS.length; i++) {
            // The lambda captures this copy of i, since a loop variable that changes can't be
            // captured.
            final int screen = i;
            findViewById(TABS[i]).setOnClickListener(v -> showScreen(screen));
        }
        findViewById(R.id.btn_favourites).setOnClickListener(
                v -> startActivity(new Intent(this, FavouritesActivity.class)));
        findViewById(R.id.btn_collection).setOnClickListener(
                v -> startActivity(new Intent(this, MyCollectionActivity.class)));
        // The launcher opens on screen 0, the grid.
        showScreen(0);
    }

    /**
     * Shows quote screen i, creating it the first time; the others are hidden, not removed, so
     * their requests still in flight find them attached.
     */
    public void showScreen(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The chosen fragment is hidden here too. The show() added below re-shows it within the
        // same transaction.
        for (Fragment shown : manager.getFragments()) {
            transaction.hide(shown);
        }
        // For example, index 2 looks up "screen2". Finding it on later taps keeps that screen's
        // loaded state.
        Fragment screen = manager.findFragmentByTag("screen" + index);
        if (screen == null) {
            transaction.add(R.id.screen_container, newScreen(index), "screen" + index);
        } else {
            transaction.show(screen);
        }
        // commitNow applies the change before returning, so a findFragmentByTag straight after the
        // click finds the new fragment.
        transaction.commitNow();
        for (int i = 0; i < TABS.length; i++) {
            View tab = findViewById(TABS[i]);
            // The current tab's button is disabled, so tapping it again does nothing.
            tab.setEnabled(i != index);
        }
    }

    private static Fragment newScreen(int index) {
        switch (index) {
            case 1: return new ListQuotesFragment();
            case 2: return new ImageQuotesByCatFragment();
            case 3: return new TextQuotesByCatFragment();
            // Any index other than 1 to 3, 0 included, gives the grid.
            default: return new GridQuotesFragment();
        }
    }
}
