/*
 * Drives the four quote screens of MainActivity under Robolectric and checks paging, footers, the
 * ad, a card click, view recreation and leaving while pages are pending. AppDriver.newProcess runs
 * before every test. Screens are reached either through AppDriver.launch(index) or by clicking
 * MainActivity.TABS[index], and are then found by the tag "screen" plus the index. The fragments'
 * quotes lists are static, so the helpers read them through suppliers each time they wait.
 */
package app;

import static android.os.Looper.getMainLooper;
import static app.AppDriver.scrollToEnd;
import static app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.model.Quote;
import app.quotes.bycategory.GridQuotesFragment;
import app.quotes.bycategory.ImageQuotesByCatFragment;
import app.quotes.bycategory.ListQuotesFragment;
import app.quotes.bycategory.TextQuotesByCatFragment;
import app.quotes.data.AppState;
import app.quotes.network.QuoteApi;
import app.quotes.network.RetrofitHolder;
import okhttp3.OkHttpClient;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

/**
 * Each quote screen pages through its category of the server: 10, then 12, then the end; a recreated
 * view starts again from page 1, and a screen that was left drops the page still to come.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteScreensTest {
    @Before
    public void server() throws Exception {
        AppDriver.newProcess();
    }

    /**
     * The same paging check serves every screen. It waits for the first 10 quotes and checks the
     * first id. A scroll to the end brings the list to 12, and a second scroll sets the screen's
     * own endReached flag. The size staying 12 shows that the last request added nothing. The list
     * must still be VISIBLE at both checks.
     */
    private static void pagesToTheEnd(Supplier<List<Quote>> quotes, RecyclerView list, BooleanSupplier endReached,
                                      String firstId) throws Exception {
        waitFor(() -> quotes.get().size() == 10);
        assertEquals(firstId, quotes.get().get(0).id);
        assertEquals(View.VISIBLE, list.getVisibility());
        scrollToEnd(list);
        waitFor(() -> quotes.get().size() == 12);
        scrollToEnd(list);
        waitFor(endReached);
        assertEquals(12, quotes.get().size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void gridOfCategory26WithAFooterAcrossBothColumns() throws Exception {
        GridQuotesFragment grid = (GridQuotesFragment) AppDriver.launch(0);
        pagesToTheEnd(() -> GridQuotesFragment.quotes, grid.recyclerView, () -> grid.endReached, "100");
        // With 12 quotes, positions 0 to 11 take one of the two spans each, and position 12, the
        // footer, takes both.
        GridLayoutManager.SpanSizeLookup spans = grid.gridLayoutManager.getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(11));
        assertEquals(2, spans.getSpanSize(12));
        // At the end the footer's progress bar is GONE, and the ad container holds a TextView
        // reading Ad.
        assertEquals(View.GONE, footerBar(grid.recyclerView).getVisibility());
        assertEquals("Ad", ((TextView) grid.adContainer.getChildAt(0)).getText().toString());

        // The log is cleared so that only the click's own lines are counted: exactly one
        // interstitial message under the tag Ads.
        ShadowLog.clear();
        grid.recyclerView.getChildAt(0).findViewById(R.id.iv_by_cat).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count());
        // The click opens QuoteDetailsImage and passes all 12 loaded quotes in the extra arr.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuoteDetailsImage.class.getName(), details.getComponent().getClassName());
        assertEquals(12, ((List<?>) details.getSerializableExtra("arr")).size());
    }

    @Test
    public void listOfCategory27ShowsEachCardsCounts() throws Exception {
        ListQuotesFragment list = (ListQuotesFragment) AppDriver.launch(1);
        // Waits until at least one card is bound before its counts are read.
        waitFor(() -> list.recyclerView.getChildCount() > 0);
        View card = list.recyclerView.getChildAt(0);
        // quote 112: 999 likes, 2300000 views, 0 downloads
        assertEquals("999", ((TextView) card.findViewById(R.id.tv_img_likes)).getText().toString());
        assertEquals("2.3M", ((TextView) card.findViewById(R.id.tv_img_views)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_img_downloads)).getText().toString());
        pagesToTheEnd(() -> ListQuotesFragment.quotes, list.recyclerView, () -> list.endReached, "112");
    }

    @Test
    public void imageQuotesOfCategory29() throws Exception {
        ImageQuotesByCatFragment images = (ImageQuotesByCatFragment) AppDriver.launch(2);
        pagesToTheEnd(() -> ImageQuotesByCatFragment.quotes, images.recyclerView, () -> images.endReached, "124");
    }

    @Test
    public void textQuotesScreenOfCategory25() throws Exception {
        TextQuotesByCatFragment texts = (TextQuotesByCatFragment) AppDriver.launch(3);
        pagesToTheEnd(() -> TextQuotesByCatFragment.quotes, texts.recyclerView, () -> texts.endReached, "136");
    }

    /**
     * requireView throws if the fragment has no view, so this is used only on shown screens.
     */
    private static RecyclerView listOf(Fragment screen) {
        return screen.requireView().findViewById(R.id.rv_quote_by_cat);
    }

    /**
     * The last adapter position is the footer. findViewHolderForAdapterPosition gives null when
     * that item is not laid out, so callers scroll to the end first.
     */
    private static View footerBar(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.pb);
    }

    /** Shows quote screen index with its tab and waits for its first page. */
    private static Fragment show(MainActivity activity, int index) throws Exception {
        // The tag lookup right after the click relies on the click having already added the
        // screen; otherwise the lookup gives null.
        activity.findViewById(MainActivity.TABS[index]).performClick();
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("screen" + index);
        // More than 10 items means the first page of 10 plus at least the footer, for example 11.
        waitFor(() -> listOf(screen).getAdapter() != null && listOf(screen).getAdapter().getItemCount() > 10);
        return screen;
    }

    /** Shows the four screens and scrolls each to its end, so that each has its next page coming. */
    private static ActivityController<MainActivity> fourScreensScrolled(Runnable beforeScrolling) throws Exception {
        // The first loop gives every screen its first page. beforeScrolling then changes the
        // client or the network. The second loop shows and scrolls each screen, idling 50 ms so
        // that the scroll callbacks run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 4; i++) {
            show(controller.get(), i);
        }
        beforeScrolling.run();
        for (int i = 0; i < 4; i++) {
            scrollToEnd(listOf(show(controller.get(), i)));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return controller;
    }

    @Test
    public void eachGridHidesItsOwnFooterAtTheEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridQuotesFragment grid = (GridQuotesFragment) show(activity, 0);
        scrollToEnd(grid.recyclerView);
        waitFor(() -> GridQuotesFragment.quotes.size() == 12);
        // The image screen's footer is captured while it is still loading, so that ending the grid
        // can be checked not to touch it.
        RecyclerView images = listOf(show(activity, 2));
        scrollToEnd(images);
        View imagesFooter = footerBar(images);
        show(activity, 0);
        scrollToEnd(grid.recyclerView);
        waitFor(() -> grid.endReached);
        assertEquals(View.GONE, footerBar(grid.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, imagesFooter.getVisibility());
    }

    @Test
    public void aRecreatedViewStartsAgainFromTheFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (int i = 0; i < 4; i++) {
            Fragment screen = show(activity, i);
            scrollToEnd(listOf(screen));
            // 13 items is 12 quotes plus the footer. Detaching and attaching recreates the view,
            // and the new adapter must hold 11 items: the first 10 quotes plus the footer.
            waitFor(() -> listOf(screen).getAdapter().getItemCount() == 13);
            fragments.beginTransaction().detach(screen).commitNow();
            fragments.beginTransaction().attach(screen).commitNow();
            waitFor(() -> listOf(screen).getAdapter() != null);
            assertEquals(11, listOf(screen).getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingWhileThePagesAreOnTheirWayDropsThem() throws Exception {
        // Port 0 binds a free port. Nothing answers on it, so requests sent there get no reply
        // while the socket is open.
        try (ServerSocket silent = new ServerSocket(0)) {
            // newBuilder keeps the shared Retrofit's call factory, so the replacement client's
            // calls run on the same OkHttp dispatcher that is counted below.
            ActivityController<MainActivity> controller = fourScreensScrolled(() -> AppState.quoteApi =
                    RetrofitHolder.retrofit.newBuilder().baseUrl("http://localhost:" + silent.getLocalPort() + "/")
                            .build().create(QuoteApi.class));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Leaves all four screens while their next pages are still unanswered.
            controller.pause().stop().destroy();
        }
        OkHttpClient client = (OkHttpClient) RetrofitHolder.retrofit.callFactory();
        // After the socket is closed, waits until no call is running. The idle after it then runs
        // any callbacks those calls posted, with the screens already destroyed.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void leavingOfflineBeforeTheNextPageIsAskedForDropsIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline while each screen is scrolled. The
        // activity is then destroyed, and the following idle runs whatever the screens had
        // delayed.
        fourScreensScrolled(() -> shadowOf(connectivity).setActiveNetworkInfo(null)).pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
