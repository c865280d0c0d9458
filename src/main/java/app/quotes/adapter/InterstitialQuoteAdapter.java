/*
 * Shows a list of quote images with like, download and view counts, plus one trailing
 * progress-footer row, and routes taps through an interstitial ad before opening the detail
 * screen. The constructor creates and loads a single interstitial and attaches a listener whose
 * close handler opens the tapped quote. A tap stores its row in clickedPosition, then either shows
 * the ad or, if none is loaded, opens the details at once and requests another ad. Binding also
 * loads each row's image with Glide and keeps the bound footer so hideProgressBar can hide its bar
 * later.
 */
package app.quotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.makeramen.roundedimageview.RoundedImageView;

import app.callbacks.PageLoader;
import app.model.Quote;
import app.quotes.data.AppUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

public class InterstitialQuoteAdapter extends RecyclerView.Adapter {
    public ArrayList<Quote> quotes;
    public Context context;
    public AppUtils urlHelper;
    /**
     * A no-op page loader; it exists only to satisfy the AppUtils constructor, so no page requests
     * reach this adapter through it.
     */
    public PageLoader callback = new PageLoader() {
        @Override
        public void loadPage(int p, String total) {

        }
    };

    /**
     * Shared by every row: a click writes it just before show(), and onAdClosed reads it to pick
     * which quote to open.
     */
    public int clickedPosition;

    public InterstitialAd interstitialAd = null;

    /**
     * This adapter's footer, the one bound last; hideProgressBar acts on its bar.
     */
    public ProgressHolder footer;

    public InterstitialQuoteAdapter(Context context, ArrayList<Quote> quotes) {
        this.quotes = quotes;
        this.context = context;
        urlHelper = new AppUtils(context, callback);

        // One ad instance serves the whole list; after each close, and after each tap with no ad
        // ready, a fresh loadAd is issued so a later tap can show one.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdLoaded() {

            }

            // opens the clicked quote and loads the next ad
            @Override
            public void onAdClosed() {

                // Uses clickedPosition rather than a bound position because this one listener
                // serves every row.
                Intent gotoDetails = new Intent(context, QuoteDetailsImage.class);
                gotoDetails.putExtra("pos", clickedPosition);
                gotoDetails.putExtra("arr", quotes);
                context.startActivity(gotoDetails);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the footer layout; getItemViewType only ever returns 1 or 0.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_image, parent, false);
            return new InterstitialImageHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof InterstitialImageHolder) {
            final InterstitialImageHolder imageHolder = (InterstitialImageHolder) holder;
            // The counts are stored as strings; a null value throws NullPointerException and a
            // non-numeric one throws NumberFormatException here, failing the bind.
            imageHolder.likesView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).likes)));
            imageHolder.downloadsView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).totalDownloads)));
            imageHolder.viewsView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).totalViews)));
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before show() so the close handler opens this row and not the
                    // previously tapped one.
                    clickedPosition = position;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // No ad ready: open the details directly with the bound position, then
                        // request an ad so a later tap can show it.
                        Intent gotoDetails = new Intent(context, QuoteDetailsImage.class);
                        gotoDetails.putExtra("pos", position);
                        gotoDetails.putExtra("arr", quotes);
                        context.startActivity(gotoDetails);

                        AdRequest adRequest = new AdRequest.Builder()
                                .build();

                        interstitialAd.loadAd(adRequest);
                    }


                }
            });
            // Holders are recycled, so the spinner is reset to visible on every bind; the listener
            // below hides it on success or failure.
            imageHolder.loadingBar.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(urlHelper.sizedImageUrl(quotes.get(position).quoteImageSmall, context.getString(R.string.latest)))
                    .centerCrop().placeholder(R.drawable.placeholder);
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("TAG", "Error loading image", e);
                    ((InterstitialImageHolder) holder).loadingBar.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal handling, applying the
                    // image or failure state to the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((InterstitialImageHolder) holder).loadingBar.setVisibility(View.GONE);
                    return false;
                }
            });
            builder.into(imageHolder.image);
        } else {
            // Overwritten on each footer bind, so hideProgressBar acts on the most recently bound
            // footer.
            footer = (ProgressHolder) holder;
            // A count of 1 means the quote list is empty and only the footer exists, so its
            // spinner is hidden at once.
            if (getItemCount() == 1) {
                footer.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void hideProgressBar() {
        // Acts on this adapter's own footer, not on another list's.
        footer.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; for example, 3 quotes give 4 items with the footer at
        // position 3.
        return quotes.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    // 1 = quote image, 0 = progress footer
    @Override
    public int getItemViewType(int position) {
        return (!isFooter(position)) ? 1 : 0;
    }


    public boolean isFooter(int position) {
        // The footer sits one index past the last quote, which is always the final slot given the
        // count above.
        return position == quotes.size();
    }


    /**
     * Static holder for the footer row; it only holds the circular bar looked up from the inflated
     * progress layout.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {

        /**
         * This footer's own bar.
         */
        public CircularProgressBar progressBar;


        ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pb);

        }
    }

    /**
     * Looks up the row's child views once per inflated view so each bind only sets their values.
     */
    public class InterstitialImageHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public TextView viewsView;
        public TextView downloadsView;
        public TextView likesView;
        public ProgressBar loadingBar;

        public InterstitialImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_by_cat);
            likesView = itemView.findViewById(R.id.tv_img_likes);
            viewsView = itemView.findViewById(R.id.tv_img_views);
            downloadsView = itemView.findViewById(R.id.tv_img_downloads);
            loadingBar = itemView.findViewById(R.id.pb_image_by_cat);
        }

    }


}
