package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.adapter.QuoteImageAdapter;
import app.quotes.data.DailyQuoteStore;
import life.change.status.lifechangestatus.positivesoch.R;

/**
 * The image quotes marked as favourites, in a grid; a tap opens the details.
 */
public class FavouritesActivity extends AppCompatActivity {
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        list.setAdapter(new QuoteImageAdapter(this,
                new DailyQuoteStore(this).getFavourites(getString(R.string.image))));
    }
}
