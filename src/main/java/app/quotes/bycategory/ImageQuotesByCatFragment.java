/*
 * Builds a two-column grid that pages through one category's quotes from the server, a page at a
 * time, until an empty page arrives. When the view is created it fetches the app config online or
 * restores the saved one offline, places an adaptive banner once its container is laid out, resets
 * the paging state and starts the first load. The first load, the scroll listener and the retry
 * button all call loadQuotes. Its callbacks advance the page counter, append to the static quotes
 * list and call refreshQuotes, or mark the end or show an error through showEmptyState. Because
 * the list is static, every instance of this class shares it, and each onCreateView replaces it.
 */
package app.quotes.bycategory;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import d.a.a.a.TextBuilder;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import life.change.status.lifechangestatus.positivesoch.R;

import app.callbacks.ConsentCallback;
import app.model.Quote;
import app.quotes.adapter.InterstitialQuoteAdapter;
import app.quotes.data.AppState;
import app.quotes.data.AppUtils;
import app.quotes.data.ConsentManager;
import app.quotes.data.DailyQuoteStore;
import app.quotes.data.EndlessScrollListener;
import app.quotes.network.QuotesResponse;

// Shows the quotes of one category in a paged grid
public class ImageQuotesByCatFragment extends Fragment {

    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Built in onCreateView. Its requestConsent runs at once when offline, or from
     * ImageQuotesCallback after the config has arrived.
     */
    public ConsentManager consentManager;

    /**
     * The adapter is built over this same list, so appending new quotes to it and notifying the
     * adapter is enough to show the new rows.
     */
    public static ArrayList<Quote> quotes;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public InterstitialQuoteAdapter adapter;

    /**
     * Fixed in onCreateView and sent with every page request.
     */
    public String categoryId;
    /**
     * The next page to ask for, starting at 1. It only advances after a page with at least one
     * quote arrives, so a failed request asks for the same page again.
     */
    public int page = 1;
    /**
     * appending chooses between building a new adapter and notifying the old one in refreshQuotes.
     * endReached is set by the first empty page and stops later load-more requests. Both are reset
     * in onCreateView.
     */
    public Boolean appending = false, endReached = false;

    public CircularProgressBar progressBar;

    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton retryButton;

    /**
     * quoteStore saves the fetched config and restores it when offline. network supplies the
     * connectivity check, the android id sent with each page request and applyRtlLayout on the
     * window.
     */
    public DailyQuoteStore quoteStore;
    public AppUtils network;

    // Shows the loaded quotes, creating the adapter on the first load
    public static void refreshQuotes(ImageQuotesByCatFragment frag) {
        // On the first load, with appending false, a fresh adapter is set over the shared list.
        // Later pages are already in that list, so notifyDataSetChanged redraws them. The retry
        // button does not set appending, so a retry before any scroll also builds a new adapter.
        if(!frag.appending) {
            frag.adapter = new InterstitialQuoteAdapter(frag.getActivity(), quotes);
            frag.recyclerView.setAdapter(frag.adapter);
        }
        else
            frag.adapter.notifyDataSetChanged();

        // Passing true shows the grid whenever the list holds quotes. The message only appears if
        // the list is still empty.
        frag.showEmptyState(true,frag.getString(R.string.err_no_quotes_found));
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup vg, Bundle b) {
        View v = inf.inflate(R.layout.activity_quotes_by_cat, vg, false);

        // Setting visibility to SYSTEM_UI_FLAG_VISIBLE clears any fullscreen or hidden-bar flags
        // left on the window.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // The category is set here rather than read from fragment arguments.
        categoryId="29";
        quoteStore = new DailyQuoteStore(getActivity());
        network = new AppUtils(getActivity());
        network.applyRtlLayout(getActivity().getWindow());

        // The callback result is not needed here
        consentManager =  new ConsentManager(getActivity(), new ConsentCallback() {
                @Override
                public void onConsentResolved() {
                }
            });

        // Online, the config arrives asynchronously, and ImageQuotesCallback requests consent
        // after storing it. Offline, the last saved config is restored and consent is requested at
        // once, with a toast about the connection. An exception here is only printed, so the view
        // is still built.
        try {
            if (network.isNetworkAvailable()) {
                AppState.quoteApi.getCategories().enqueue(new ImageQuotesCallback(this));
            }
            else {
                quoteStore.restoreConfig();
                consentManager.requestConsent();
                Toast.makeText(getActivity(), getResources().getString
                                (R.string.err_internet_not_conn),
                        Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        adContainer = v.findViewById(R.id.ad_view_container);
        // Posting defers the ad setup until after layout, so getWidth can return the container's
        // real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(getActivity());
                adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics dm = TextBuilder.getMetrics(getActivity().getWindowManager().getDefaultDisplay());
                float density = dm.density;
                float adWidthPixels = adContainer.getWidth();
                // The width is 0 if the container has not been measured yet, so the full display
                // width is used instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = dm.widthPixels;
                }
                // Converts pixels to dp for the adaptive size call. For example, 1080 px at
                // density 2.75 gives 392.7, which the cast truncates to 392.
                int adWidth = (int) (adWidthPixels / density);

                // Asks for an anchored adaptive banner for the current orientation at that width.
                // The height follows from the width.
                AdSize smartSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
                AdRequest.Builder requestBuilder = TextBuilder.newRequestBuilder(adView, smartSize);
                AdRequest request = TextBuilder.buildRequest(requestBuilder.parameters.testDevices, "YOUR_TEST_DEVICE_ID", requestBuilder);
                adView.loadAd(request);
            }
        });
        // Must be set before loadQuotes below, which reads its size; a new view pages from 1 again.
        quotes = new ArrayList<Quote>();
        page = 1;
        // Both flags start false, so the first page builds a new adapter and load-more stays
        // allowed.
        appending = endReached = false;

        progressBar = v.findViewById(R.id.pb_quote_by_cat);
        emptyLayout = v.findViewById(R.id.ll_empty);
        emptyText = v.findViewById(R.id.tv_empty);
        retryButton = v.findViewById(R.id.btn_empty_try);

        recyclerView = v.findViewById(R.id.rv_quote_by_cat);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(),2);

        // The footer takes all columns: with a span count of 2 it fills the row, while each quote
        // takes one column. The lookup reads the adapter field, so an adapter must be set before
        // the grid lays out items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.isFooter(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Called when the user nears the end of the grid. The page argument is ignored, and
        // loadQuotes uses the fragment's own counter.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Once the end is reached, only the adapter's loading footer is hidden. An
                // exception from that call is printed and ignored.
                if(endReached) {
                    try {
                        adapter.hideProgressBar();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                else {
                    // The next load runs 500 ms later on this thread's looper. It sets appending
                    // so that refreshQuotes notifies the existing adapter instead of replacing it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appending = true;
                            loadQuotes();
                        }
                    }, 500);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() { // retry
            @Override
            public void onClick(View v) {
                // Reloads the same page, since page only advances on success.
                loadQuotes();
            }
        });
        // The first load runs on an empty list, so it shows the spinner and hides both the grid
        // and the empty layout.
        loadQuotes();
        return v;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    // Loads the next page of quotes of the category
    public final void loadQuotes(){
        // A screen that was left since the load was asked for, or the request sent, shows nothing.
        if (!isAdded()) return;
        if (network.isNetworkAvailable()) { // If internet is on
            // Only the first page shows the full-screen spinner. Later pages keep the grid visible
            // while they load.
            if(quotes.size()==0){
                quotes.clear();
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Sends the category, the current page and the device id. The reply arrives on the
            // callbacks below.
            AppState.quoteApi.getImageQuotes(categoryId,
                    page,network.getAndroidId())
                    .enqueue(new Callback<QuotesResponse>() {
                @Override
                public void onResponse(Call<QuotesResponse> call, Response<QuotesResponse> response) {
                    if (!isAdded()) return;
                    if (response.code() == 200 && response.body() != null) { // Successful request with a body
                        try {
                            // An empty page marks the end: no more load-more requests are made and
                            // the footer is hidden. The empty message appears only if no quotes
                            // were ever loaded.
                            if(response.body().quotes.size() == 0)
                            {
                                endReached = true;
                                try {
                                    adapter.hideProgressBar();
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                showEmptyState(true,getString(R.string.err_no_quotes_found));

                            }
                            else
                            {
                                // Page 1 followed by page 2, each with quotes, leaves the counter
                                // at 3 for the next request.
                                page += 1;
                                quotes.addAll(response.body().quotes);
                                refreshQuotes(ImageQuotesByCatFragment.this);
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    } else {
                        // Passing false shows the server error and hides the grid, even when
                        // earlier pages had loaded.
                        showEmptyState(false,getString(R.string.err_server));

                    }
                    // Reached after every response handled here, since exceptions above are
                    // caught, so the first-page spinner is cleared.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<QuotesResponse> call, Throwable t) { // Request failed
                    if (!isAdded()) return;
                    showEmptyState(false,getString(R.string.err_server));
                    progressBar.setVisibility(View.GONE);
                    // The failed call is only cancelled; the retry button sends the request again.
                    call.cancel();
                }
            });
        } else { // If internet is not on

            // Offline, the connection error replaces the grid in the same message layout.
            showEmptyState(false,getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * With showList false, msg is always shown and the grid hidden. With true, the grid is shown
     * unless the list is empty. For example, (true, msg) with 20 quotes shows the grid, and with 0
     * quotes shows msg.
     */
    public final void showEmptyState(Boolean showList, String msg){
        if(!showList || quotes.size() == 0){
            emptyText.setText(msg);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
