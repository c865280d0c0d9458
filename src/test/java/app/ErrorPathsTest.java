package app;

import static app.AppDriver.scrollToEnd;
import static app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.quotes.bycategory.GridQuotesFragment;
import app.quotes.data.AppState;
import app.quotes.network.QuoteApi;
import app.quotes.network.RetrofitHolder;

/** A server error or no network shows its message; Retry loads the same page; offline, the saved config comes back. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
    /**
     * Its shadow lets the tests remove and restore the active network.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    private GridQuotesFragment grid;

    @Before
    public void firstPage() throws Exception {
        AppDriver.newProcess();
        grid = (GridQuotesFragment) AppDriver.launch(0);
        // This covers page 1 of 10 quotes, plus the config that the launch fetched and saved.
        waitFor(() -> GridQuotesFragment.quotes.size() == 10 && AppState.appConfig != null);
    }

    @Test
    public void serverErrorShowsItsMessageAndRetryLoadsTheSamePage() throws Exception {
        QuoteApi working = AppState.quoteApi;
        // Appending "missing/" to the base URL makes the next request get an error response; the
        // original API is kept to restore later.
        AppState.quoteApi = RetrofitHolder.retrofit.newBuilder()
                .baseUrl(RetrofitHolder.retrofit.baseUrl() + "missing/").build().create(QuoteApi.class);
        // Scrolling to the last row asks for page 2.
        scrollToEnd(grid.recyclerView);
        waitFor(() -> grid.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Server error, please try again", grid.emptyText.getText().toString());
        assertEquals(View.GONE, grid.recyclerView.getVisibility());
        // page stays at 2, so Retry asks for the same page again.
        assertEquals(2, grid.page);

        AppState.quoteApi = working;
        grid.retryButton.performClick();
        waitFor(() -> GridQuotesFragment.quotes.size() == 12);
        assertEquals(View.VISIBLE, grid.recyclerView.getVisibility());
    }

    @Test
    public void offlineTheSavedConfigIsRestoredAndRetryWaitsForTheNetwork() throws Exception {
        // The real network is kept so it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The config is cleared, so the offline launch can only get it back from what
        // DailyQuoteStore saved during the online launch in firstPage.
        AppState.appConfig = null;
        GridQuotesFragment offline = (GridQuotesFragment) AppDriver.launch(0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("No internet connection", offline.emptyText.getText().toString());
        // "5" is the value from that saved config.
        assertEquals("5", AppState.appConfig.interstitialAdClick);

        // Retry while still offline leaves the error showing.
        offline.retryButton.performClick();
        assertEquals(View.VISIBLE, offline.emptyLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, Retry loads page 1 and hides the empty layout.
        offline.retryButton.performClick();
        waitFor(() -> GridQuotesFragment.quotes.size() == 10);
        assertEquals(View.GONE, offline.emptyLayout.getVisibility());
    }
}
