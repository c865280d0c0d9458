package life.change.status.lifechangestatus.positivesoch.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.adapter.QuoteImageAdapter;
import app.quotes.data.DailyQuoteStore;
import life.change.status.lifechangestatus.positivesoch.R;

/**
 * The image quotes marked as favourites; a tap opens the details.
 */
public class FavouritesActivity extends GridListActivity {
    @Override
    protected RecyclerView.Adapter newAdapter() {
        // Only favourites stored under the R.string.image type are listed, for example those added
        // from the list cards' heart.
        return new QuoteImageAdapter(this, new DailyQuoteStore(this).getFavourites(getString(R.string.image)));
    }
}
