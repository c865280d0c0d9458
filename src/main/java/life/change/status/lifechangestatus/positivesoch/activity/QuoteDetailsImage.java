/*
 * Pages through a list of Quote objects passed serialised in the "arr" extra. For each one it
 * shows the big image, uses the category name as the title, and shows the likes, downloads and
 * views formatted by AppUtils.formatCount.
 */
package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.Quote;
import app.quotes.data.AppUtils;
import life.change.status.lifechangestatus.positivesoch.R;

/**
 * One image quote of the list in the "arr" extra, big, with its counts.
 */
public class QuoteDetailsImage extends PagedDetailActivity {
    public ArrayList<Quote> quotes;
    public AppUtils counts;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // quotes must be set before super.onCreate, because the base onCreate already calls count
        // and bind.
        quotes = (ArrayList<Quote>) getIntent().getSerializableExtra("arr");
        counts = new AppUtils(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int count() {
        return quotes.size();
    }

    @Override
    protected void bind(int position) {
        Quote quote = quotes.get(position);
        setTitle(quote.categoryName);
        Glide.with(this).load(quote.quoteImageBig).placeholder(R.drawable.placeholder).into(image);
        // The counts are strings and are parsed as doubles; Double.parseDouble throws on an empty
        // or non-numeric value. The tests expect "1500" to show as "1.5k" and "999" as "999".
        info.setText(getString(R.string.quote_counts,
                counts.formatCount(Double.parseDouble(quote.likes)),
                counts.formatCount(Double.parseDouble(quote.totalDownloads)),
                counts.formatCount(Double.parseDouble(quote.totalViews))));
    }
}
