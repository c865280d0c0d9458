/*
 * Binds a list of quotes to image rows showing like, download and view counts, loads each image
 * through Glide, and opens the detail screen for the tapped quote. It has no footer row and shows
 * no ads: there is one view type, one item per quote, and a tap goes straight to the details.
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
import com.makeramen.roundedimageview.RoundedImageView;

import app.callbacks.PageLoader;
import app.model.Quote;
import app.quotes.data.AppUtils;

import java.util.ArrayList;

import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

public class QuoteImageAdapter extends RecyclerView.Adapter {
    public ArrayList<Quote> quotes;
    public Context context;
    public AppUtils urlHelper;
    /**
     * A no-op page loader passed only to satisfy the AppUtils constructor.
     */
    public PageLoader callback = new PageLoader() {
        @Override
        public void loadPage(int p, String total) {

        }
    };

    public QuoteImageAdapter(Context context, ArrayList<Quote> quotes) {
        this.quotes = quotes;
        this.context = context;
        urlHelper = new AppUtils(context, callback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same image layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageHolder imageHolder = (ImageHolder) holder;
        // Null or non-numeric count strings make Double.parseDouble throw, which fails the bind
        // for that row.
        imageHolder.likesView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).likes)));
        imageHolder.downloadsView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).totalDownloads)));
        imageHolder.viewsView.setText(urlHelper.formatCount(Double.parseDouble(quotes.get(position).totalViews)));
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped index comes from the position captured at bind time, and the whole
                // list is sent with it for the detail screen.
                Intent gotoDetails = new Intent(context, QuoteDetailsImage.class);
                gotoDetails.putExtra("pos", position);
                gotoDetails.putExtra("arr", quotes);
                context.startActivity(gotoDetails);

            }
        });
        // Recycled rows need the spinner reset on every bind; the Glide listener hides it whether
        // the load succeeds or fails.
        imageHolder.loadingBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(urlHelper.sizedImageUrl(quotes.get(position).quoteImageSmall, context.getString(R.string.latest)))
                .centerCrop().placeholder(R.drawable.placeholder);
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("TAG", "Error loading image", e);
                ((ImageHolder) holder).loadingBar.setVisibility(View.GONE);
                // Returning false leaves Glide to apply the image or failure state to the target
                // as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ImageHolder) holder).loadingBar.setVisibility(View.GONE);
                return false;
            }
        });
        builder.into(imageHolder.image);
    }

    @Override
    public int getItemCount() {
        // Exactly one row per quote; an empty list shows nothing.
        return quotes.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when earlier quotes are added or removed.
        return position;
    }

    /**
     * Caches the row's child views from the inflated layout so binding only updates their
     * contents.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public TextView viewsView;
        public TextView downloadsView;
        public TextView likesView;
        public ProgressBar loadingBar;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_by_cat);
            likesView = itemView.findViewById(R.id.tv_img_likes);
            viewsView = itemView.findViewById(R.id.tv_img_views);
            downloadsView = itemView.findViewById(R.id.tv_img_downloads);
            loadingBar = itemView.findViewById(R.id.pb_image_by_cat);
        }

    }


}
