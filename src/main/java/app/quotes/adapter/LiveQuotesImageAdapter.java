/*
 * Shows quote images in a RecyclerView with formatted like, download and view counts, followed by
 * one footer row holding a loading spinner. Tapping an image, save or share first tries to show a
 * shared interstitial ad. The action is noted in pendingAction, with its row in selectedPosition
 * or pendingPosition, and onAdClosed carries it out; with no ad loaded, it runs at once and a new
 * ad load is requested. Save downloads the large image into an app-named folder under Download,
 * share downloads it and then opens a share chooser, and the heart button toggles the quote in
 * DailyQuoteStore.
 */
package app.quotes.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.callbacks.PageLoader;
import app.model.Quote;
import app.quotes.data.AppUtils;
import app.quotes.data.DailyQuoteStore;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;
import life.theartofdev.fastimageloader.target.TargetImageView;

public class LiveQuotesImageAdapter extends RecyclerView.Adapter {

    /**
     * Row data; the adapter shows one row per quote plus the footer.
     */
    public ArrayList<Quote> quotes;
    public Context context;
    /**
     * Replaced by a new DailyQuoteStore each time a quote row is bound; the heart listeners read
     * this field when tapped.
     */
    public DailyQuoteStore favourites;
    /**
     * Starts with the no-op actionListener; each quote-row bind swaps in a helper whose loader
     * routes save and share, and the button listeners read this field at click time.
     */
    public AppUtils shareHelper;
    public PageLoader actionListener = new PageLoader() {
        @Override
        public void loadPage(int index, String action) {
        }
    };
    public URL imageUrl;
    /**
     * Target file of the latest share download, read on completion to build the shared URI.
     */
    public File downloadedFile;
    /**
     * Created when a download starts or resumes and dismissed on completion or error; a later
     * download replaces the reference.
     */
    public ProgressDialog progressDialog;
    /**
     * Row to open in the details screen when the ad closes after an image tap.
     */
    public int selectedPosition;
    /**
     * Row whose large image is saved or shared when the ad closes.
     */
    public int pendingPosition;
    // Action to run once the interstitial closes: 1 = open details, 2 = save, 3 = share
    public int pendingAction = 0;

    /**
     * One ad shared by every row; it is loaded here and reloaded after each action runs, whichever
     * path ran it.
     */
    public final InterstitialAd interstitialAd;
    /**
     * This adapter's footer, the one bound last; hideProgressBar acts on its bar.
     */
    public ProgressHolder footer;

    /**
     * Loads the first ad immediately; the listener attached right after dispatches on
     * pendingAction in onAdClosed, where the initial 0 matches no case. pendingAction is not
     * cleared after running, but every tap sets it again before showing the ad.
     */
    public LiveQuotesImageAdapter(Context context, ArrayList<Quote> quotes) {
        this.quotes = quotes;
        this.context = context;
        shareHelper = new AppUtils(context, actionListener);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
                if (pendingAction == 1) {
                    Intent intent = new Intent(context, QuoteDetailsImage.class);
                    intent.putExtra("pos", selectedPosition);
                    // The whole quote list travels as an extra with the chosen index so the
                    // details screen gets both.
                    intent.putExtra("arr", quotes);
                    context.startActivity(intent);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } else if (pendingAction == 2) {
                    downloadToStorage(quotes.get(pendingPosition).quoteImageBig);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } else if (pendingAction == 3) {
                    downloadAndShare(quotes.get(pendingPosition).quoteImageBig);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
            @Override public void onAdLoaded() {}
            // A failed load is not retried here; the next action that runs without an ad requests
            // another.
            @Override public void onAdFailedToLoad(LoadAdError i) {}
            @Override public void onAdOpened() {}
            @Override public void onAdLeftApplication() {}
            @Override public void onAdClicked() {}
        });
    }





    /**
     * Ids equal positions, so a row's id changes whenever earlier rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // The extra last row is the loading footer
    @Override
    public int getItemViewType(int position) {
        // With 3 quotes, positions 0 to 2 give type 1 (quote rows) and position 3 gives type 0
        // (footer).
        return position == quotes.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a quote row; every other type gets the footer layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_quotes_image, parent, false);
            return new QuoteImageHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new LiveQuotesImageAdapter.ProgressHolder(v);
        }
    }

    /**
     * position is captured by the click listeners below, so each listener acts on the index the
     * row had when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof QuoteImageHolder) {

            QuoteImageHolder quoteImageHolder = (QuoteImageHolder) holder;
            // Counts are stored as strings and parsed as doubles for formatting; a non-numeric
            // value makes Double.parseDouble throw NumberFormatException.
            quoteImageHolder.likesText.setText(shareHelper.formatCount(Double.parseDouble(quotes.get(position).likes)));
            quoteImageHolder.downloadsText.setText(shareHelper.formatCount(Double.parseDouble(quotes.get(position).totalDownloads)));
            quoteImageHolder.viewsText.setText(shareHelper.formatCount(Double.parseDouble(quotes.get(position).totalViews)));

            quoteImageHolder.quoteImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    pendingAction = 1;
                    // Stored before showing the ad because onAdClosed opens selectedPosition, not
                    // this local.
                    selectedPosition = position;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // No ad ready: open the details at once and start loading one for the next
                        // tap.
                        Intent intent = new Intent(context, QuoteDetailsImage.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("arr", quotes);
                        context.startActivity(intent);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            });

            // The row spinner shows until the listener below hides it on success or failure.
            quoteImageHolder.loadingBar.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(quotes.get(position).quoteImageBig).placeholder(R.drawable.default_photo);
            requestBuilder.listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    ((QuoteImageHolder) holder).loadingBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on to place the image into the view as usual.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    Log.e("TAG", "Error loading image", e);
                    ((QuoteImageHolder) holder).loadingBar.setVisibility(View.GONE);
                    // Returning false leaves the failure handling to Glide's target.
                    return false;
                }

            });
            requestBuilder.into(quoteImageHolder.quoteImage);

            // Both the store and the helper are rebuilt on every quote-row bind, replacing the
            // adapter-wide fields used by all rows.
            favourites = new DailyQuoteStore(context);
            shareHelper = new AppUtils(context, new PageLoader() {
                @Override
                public void loadPage(int index, String action) {
                    // Actions other than save and share fall through and do nothing.
                    switch (action) {
                        case "save":
                            // Same pattern for save (2) and share (3): note the action and row,
                            // show the ad if it is loaded, otherwise run the download now and
                            // request a fresh ad.
                            pendingAction = 2;
                            pendingPosition = index;
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                downloadToStorage(quotes.get(index).quoteImageBig);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                            break;
                        case "share":
                            pendingAction = 3;
                            pendingPosition = index;
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                downloadAndShare(quotes.get(index).quoteImageBig);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                            break;
                    }
                }
            });

            // The heart icon reflects the store at bind time.
            if (favourites.isFavourite(quotes.get(position).id))
                quoteImageHolder.favouriteButton.setImageResource(R.drawable.ic_heart);
            else quoteImageHolder.favouriteButton.setImageResource(R.drawable.ic_love);

            // Save and share go through shareHelper.loadPageWithAd, reading the field when tapped,
            // so the helper from the latest bind is used.
            quoteImageHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { shareHelper.loadPageWithAd(position, "save"); }
            });

            quoteImageHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { shareHelper.loadPageWithAd(position, "share"); }
            });

            quoteImageHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Toggles membership: a favourite is removed, otherwise the quote is added
                    // with the image type label.
                    if (favourites.isFavourite(quotes.get(position).id)) {
                        favourites.removeFavourite(quotes.get(position).id);
                        Toast.makeText(context, context.getString(R.string.fav_removed), Toast.LENGTH_SHORT).show();
                    } else {
                        favourites.addFavourite(quotes.get(position), context.getString(R.string.image));
                        Toast.makeText(context, context.getString(R.string.fav_added), Toast.LENGTH_SHORT).show();
                    }
                    // The icon is set from a fresh lookup after the toggle, so it shows what the
                    // store now reports.
                    if (favourites.isFavourite(quotes.get(position).id))
                        ((QuoteImageHolder) holder).favouriteButton.setImageResource(R.drawable.ic_heart);
                    else ((QuoteImageHolder) holder).favouriteButton.setImageResource(R.drawable.ic_love);
                }
            });
        } else {
            // Kept so hideProgressBar can reach this footer later.
            footer = (ProgressHolder) holder;
            // Only the footer reaches here. A count of 1 means the quote list is empty, so the
            // spinner is hidden.
            if (getItemCount() == 1) footer.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the footer row to have been bound once; until then footer is null.
     */
    public void hideProgressBar() {
        // Acts on this adapter's own footer, not on another list's.
        footer.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // One extra for the footer, so an empty list still yields 1.
        return quotes.size() + 1;
    }

    /**
     * Downloads the image into the app folder under Download and, on success, shares it; any
     * exception while setting up is caught and printed, so nothing is downloaded and no dialog
     * appears.
     */
    public void downloadAndShare(String urlImage){
        try {
            // Parsing as a URL first means a malformed address throws and ends the method in the
            // catch below.
            imageUrl = new URL(urlImage);
            String path = imageUrl.getPath();
            path.substring(path.lastIndexOf('/') + 1);
            File fileDir = new File(Environment.getExternalStorageDirectory() +
                    File.separator + context.getResources().getString(R.string.app_name));
            fileDir.mkdirs();
            // Download target: an app-named folder inside the primary storage Download directory.
            String path1 = "/storage/emulated/0/Download/" + context.getResources().getString(R.string.app_name);
            String fileName = new File(urlImage).getName();
            downloadedFile = new File(path1, fileName);
            DownloadRequestBuilder request = new DownloadRequestBuilder(urlImage, path1, fileName);
            DownloadRequest downloader = new DownloadRequest(request);
            // The wait dialog appears only once the download reports that it has started or
            // resumed.
            downloader.onStartOrResumeListener = new OnStartOrResumeListener() {
                @Override public void onStartOrResume() {
                    progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
            };
            downloader.onPauseListener = new OnPauseListener() { public void onPause() {} };
            downloader.onProgressListener = new OnProgressListener() { public void onProgress(Progress progress) {} };
            downloader.start(new OnDownloadListener() {
                @Override public void onDownloadComplete() {
                    progressDialog.dismiss();
                    // Shares the downloaded file as a JPEG stream, with a text line naming the app
                    // and a store link built from the package name.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + downloadedFile.getAbsolutePath()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.get_more_wall) + "\n" + context.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_quote)));
                }
                // Failed downloads close the dialog and show a toast.
                @Override public void onError(Error error) { progressDialog.dismiss(); Toast.makeText(context, "Error in Downloading!!", Toast.LENGTH_SHORT).show(); }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same download as downloadAndShare without the share step or the try block; completion and
     * failure each dismiss the dialog and show a toast.
     */
    public void downloadToStorage(String urlImage){
        String path = "/storage/emulated/0/Download/" + context.getResources().getString(R.string.app_name);
        String fileName = new File(urlImage).getName();
        DownloadRequestBuilder request = new DownloadRequestBuilder(urlImage, path, fileName);
        DownloadRequest downloader = new DownloadRequest(request);
        downloader.onStartOrResumeListener = new OnStartOrResumeListener() {
            @Override public void onStartOrResume() {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }
        };
        downloader.onPauseListener = new OnPauseListener() { public void onPause() {} };
        downloader.onProgressListener = new OnProgressListener() { public void onProgress(Progress progress) {} };
        downloader.start(new OnDownloadListener() {
            @Override public void onDownloadComplete() { progressDialog.dismiss(); Toast.makeText(context, "Download successfully!!", Toast.LENGTH_SHORT).show(); }
            @Override public void onError(Error error) { progressDialog.dismiss(); Toast.makeText(context, "Error in Downloading!!", Toast.LENGTH_SHORT).show(); }
        });
    }

    /**
     * Holder for the footer row; static because it needs no adapter state.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * This footer's own bar.
         */
        public CircularProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pb);
        }
    }

    /**
     * Holder for a quote row, looking up its count labels, image, spinner and buttons once per
     * inflated view.
     */
    public class QuoteImageHolder extends RecyclerView.ViewHolder {
        public TargetImageView quoteImage;
        public ImageView saveButton, shareButton, favouriteButton;
        public ProgressBar loadingBar;
        public TextView likesText, downloadsText, viewsText;

        public QuoteImageHolder(View itemView) {
            super(itemView);
            quoteImage = itemView.findViewById(R.id.iv_by_cat);
            likesText = itemView.findViewById(R.id.tv_img_likes);
            viewsText = itemView.findViewById(R.id.tv_img_views);
            downloadsText = itemView.findViewById(R.id.tv_img_downloads);
            loadingBar = itemView.findViewById(R.id.pb_image_by_cat);
            saveButton = itemView.findViewById(R.id.btnsave);
            shareButton = itemView.findViewById(R.id.btnshare);
            ImageView likeDislikeButton = itemView.findViewById(R.id.button_likeDislike);
            favouriteButton = itemView.findViewById(R.id.favourite);
        }
    }
}
