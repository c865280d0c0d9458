/*
 * Shows one fixed category of quotes as a vertical list that loads further pages on scroll, with
 * an adaptive banner ad in its own container. When the view is created it fetches the app config,
 * or restores the saved one when offline, and requests consent. It then clears the shared quote
 * list and paging state, wires the list and scroll listener, and loads the first page. loadQuotes
 * appends each non-empty page to the static quotes list and passes it to showQuotes, which creates
 * the adapter once and later only notifies it. An empty page sets endReached, and showEmptyState
 * chooses between the list and the message panel.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import d.a.a.a.TextBuilder;

import app.callbacks.ConsentCallback;
import app.model.Quote;
import app.quotes.adapter.LiveQuotesImageAdapter;
import app.quotes.data.AppState;
import app.quotes.data.AppUtils;
import app.quotes.data.ConsentManager;
import app.quotes.data.DailyQuoteStore;
import app.quotes.data.EndlessScrollListener;
import app.quotes.network.QuotesResponse;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import life.change.status.lifechangestatus.positivesoch.R;

/**
 *
 * Display quotes list view fragment
 *
 */
public class ListQuotesFragment extends Fragment {


    /**
     * ListQuoteOfDayCallback requests consent through this field once the config has arrived.
     */
    public ConsentManager consentManager;
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * endReached is set by an empty page and then blocks further scroll loads. refreshing is set
     * by the first scroll load and makes showQuotes notify the current adapter instead of
     * replacing it.
     */
    public Boolean endReached = false, refreshing = false;
    /**
     * Static and shared by every instance; showQuotes gives it to the adapter, and later pages are
     * appended to it before notifyDataSetChanged.
     */
    public static ArrayList<Quote> quotes;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Null until showQuotes handles the first non-empty page.
     */
    public LiveQuotesImageAdapter adapter;
    public CircularProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton retryButton;

    /**
     * The next page to request. It advances only after a non-empty page, so errors and empty pages
     * leave it unchanged.
     */
    public int page = 1;
    public AppUtils connectivity;
    public String categoryId;
    /**
     * ListQuoteOfDayCallback saves the fetched config here, and the offline branch restores it.
     */
    public DailyQuoteStore quoteStore;

    public ListQuotesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the view layout from XML
        View rootView = inflater.inflate(R.layout.activity_quotes_by_cat, container, false);

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Read by each loadQuotes call, so it is set before the first load at the end of this
        // method.
        categoryId = "27";
        quoteStore = new DailyQuoteStore(getActivity());
        connectivity = new AppUtils(getActivity());
        connectivity.applyRtlLayout(getActivity().getWindow());

        consentManager = new ConsentManager(getActivity(), new ConsentCallback() {
            @Override
            public void onConsentResolved() {
            }
        });

        // Any exception from the config request or the offline restore is printed and ignored, so
        // the list is still set up.
        try {
            if (connectivity.isNetworkAvailable()) {
                AppState.quoteApi.getCategories().enqueue(new ListQuoteOfDayCallback(this));
            } else {
                // Without a network, the config saved earlier is restored and consent is
                // requested, just as the online callback does.
                quoteStore.restoreConfig();
                consentManager.requestConsent();
                Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adContainer = rootView.findViewById(R.id.ad_view_container);
        // Deferring loadBanner until after layout lets it read the container's measured width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // The list is static, so all instances of this fragment share it. Resetting it here, with
        // the paging state, means each new view starts from page 1 as a first load.
        quotes = new ArrayList<Quote>();
        page = 1;
        refreshing = endReached = false;
        progressBar = rootView.findViewById(R.id.pb_quote_by_cat);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        retryButton = rootView.findViewById(R.id.btn_empty_try);

        recyclerView = rootView.findViewById(R.id.rv_quote_by_cat);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument is ignored; loadQuotes uses the fragment's page field.
                if (endReached) {
                    adapter.hideProgressBar();
                } else {
                    // Make your call for more data here
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Tells showQuotes to notify the existing adapter for this appended
                            // page.
                            refreshing = true;
                            loadQuotes();
                        }
                    }, 500);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same page is asked for again, since page advances only on success.
                loadQuotes();
            }
        });
        // Page 1 load; with the list empty, the spinner replaces the list until the response
        // arrives.
        loadQuotes();
        return rootView;
    }

    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // Removing old views leaves only one AdView if loadBanner runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        DisplayMetrics displayMetrics = TextBuilder.getMetrics(getActivity().getWindowManager().getDefaultDisplay());
        float density = displayMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Width in dp for the adaptive banner; for example, 720 px at density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);

        AdRequest.Builder builder = TextBuilder.newRequestBuilder(adView, adSize);
        AdRequest adRequest = TextBuilder.buildRequest(builder.parameters.testDevices, "YOUR_TEST_DEVICE_ID", builder);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the current page for categoryId and updates the views with the result; it is called
     * on creation, on retry, and after scrolling.
     */
    public final void loadQuotes() {
        // A screen that was left since the load was asked for, or the request sent, shows nothing.
        if (!isAdded()) return;
        if (connectivity.isNetworkAvailable()) {
            // when there is no data
            if (quotes.size() == 0) {
                quotes.clear();
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Make API call
            Call<QuotesResponse> call = AppState.quoteApi.getImageQuotes(categoryId, page, connectivity.getAndroidId());
            call.enqueue(new Callback<QuotesResponse>() {
                @Override
                public void onResponse(Call<QuotesResponse> call, Response<QuotesResponse> response) {
                    // A late response for a detached fragment is dropped, since getString would
                    // then throw.
                    if (!isAdded()) return;
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            if (response.body().quotes.size() == 0) {
                                endReached = true;
                                // On an empty first page adapter is still null, so this can throw.
                                // It is caught so the empty message is still shown.
                                try {
                                    adapter.hideProgressBar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If earlier pages were loaded the list stays visible; otherwise
                                // the no-quotes message is shown.
                                showEmptyState(true, getString(R.string.err_no_quotes_found));
                            } else {

                                // For example, page 2 returning 15 quotes after 20 leaves page at
                                // 3 and 35 quotes in the list.
                                page++;
                                quotes.addAll(response.body().quotes);
                                showQuotes(ListQuotesFragment.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-200 status or an empty body hides the list and shows the server
                        // error, even when quotes are already loaded.
                        showEmptyState(false, getString(R.string.err_server));
                    }
                    // Hidden after every handled response, including one whose handling threw and
                    // was caught.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<QuotesResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    showEmptyState(false, getString(R.string.err_server));
                    progressBar.setVisibility(View.GONE);
                    call.cancel();
                }
            });
        } else {
            // No request is made and page stays the same, so a retry asks for the same page.
            showEmptyState(false, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static; it works on the passed fragment and the static list. It is called only after quotes
     * were appended, so its final showEmptyState always shows the list.
     */
    public static void showQuotes(ListQuotesFragment fragment) {
        if (!(fragment.refreshing)) {
            fragment.adapter = new LiveQuotesImageAdapter(fragment.getActivity(), quotes);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.showEmptyState(true, fragment.getString(R.string.err_no_quotes_found));
    }

    /**
     * The parameter quotes shadows the static list, which is read as this.quotes. The list is
     * shown only when the caller passes true and at least one quote exists; otherwise error is
     * shown in the message panel.
     */
    public final void showEmptyState(Boolean quotes, String error) {
        if (quotes && this.quotes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(error);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
