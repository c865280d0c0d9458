/*
 * Lists saved image files as thumbnails with share and delete buttons. Each bind attaches small
 * listener objects that hold this adapter. OpenDetailClickListener shows the interstitial when one
 * is loaded and relies on onAdClosed here to open MyCollectionDetail, ShareClickListener hands the
 * path to AppUtils, and DeleteClickListener confirms before DeleteConfirmListener removes the file
 * and row. Those listeners read and change the adapter's public fields directly.
 */
package app.quotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;

import app.callbacks.PageLoader;
import app.quotes.data.AppUtils;

import java.util.ArrayList;

import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.MyCollectionDetail;

public class MyCollectionAdapter extends RecyclerView.Adapter {

    /**
     * Absolute paths of saved images; the delete confirmation edits this list in place, and the
     * whole list is passed to the detail screen.
     */
    public ArrayList<String> imagePaths;
    public Context context;
    public AppUtils shareHelper;
    public PageLoader actionListener;
    /**
     * Set by OpenDetailClickListener before it shows the ad; onAdClosed opens this item.
     */
    public int selectedPosition;

    public final InterstitialAd interstitialAd;

    public MyCollectionAdapter(Context context, ArrayList<String> imagePaths) {
        // Handles "share" by passing the path to the helper and "list" by opening the detail
        // screen at that index; other actions do nothing.
        actionListener = new PageLoader() {
            @Override
            public void loadPage(int index, String action) {
                switch (action) {
                    case "share":
                        shareHelper.shareImage(imagePaths.get(index));
                        break;
                    case "list":
                        Intent intent = new Intent(context, MyCollectionDetail.class);
                        intent.putExtra("pos", index);
                        intent.putExtra("array", imagePaths);
                        context.startActivity(intent);
                        break;
                }
            }
        };
        this.imagePaths = imagePaths;
        this.context = context;
        shareHelper = new AppUtils(context, actionListener);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            // Every ad close opens the detail screen, since opening an item is the only action
            // here that shows the ad, then the next ad is requested.
            @Override public void onAdClosed() {
                Intent intent = new Intent(context, MyCollectionDetail.class);
                intent.putExtra("pos", selectedPosition);
                intent.putExtra("array", imagePaths);
                context.startActivity(intent);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override public void onAdClicked() {}
            @Override public void onAdLoaded() {}
            @Override public void onAdFailedToLoad(int i) {}
            @Override public void onAdOpened() {}
            @Override public void onAdLeftApplication() {}
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCollectionHolder holder1 = (MyCollectionHolder) holder;
        // Open and share listeners keep the bind-time position, while the delete listener keeps
        // the holder and reads the current position when tapped.
        holder1.imageView.setOnClickListener(new OpenDetailClickListener(this, position));
        Glide.with(context).load("file://" + imagePaths.get(position)).centerCrop()
                .placeholder(R.drawable.placeholder).into(holder1.imageView);
        holder1.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder1.deleteButton.setOnClickListener(new DeleteClickListener(this, holder1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quote_my, parent, false);
        return new MyCollectionHolder(v);
    }

    @Override
    public int getItemCount() {
        // No footer here: one row per path.
        return imagePaths.size();
    }


    public class MyCollectionHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public ImageView deleteButton, shareButton;

        public MyCollectionHolder(View v) {
            super(v);
            deleteButton = v.findViewById(R.id.iv_my_delete);
            shareButton = v.findViewById(R.id.iv_my_share);
            imageView = v.findViewById(R.id.iv_my);
        }
    }
}
