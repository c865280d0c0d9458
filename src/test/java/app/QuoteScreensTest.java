package app;

import static app.AppDriver.scrollToEnd;
import static app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.model.Quote;
import app.quotes.adapter.InterstitialQuoteAdapter;
import app.quotes.bycategory.GridQuotesFragment;
import app.quotes.bycategory.ImageQuotesByCatFragment;
import app.quotes.bycategory.ListQuotesFragment;
import app.quotes.bycategory.TextQuotesByCatFragment;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

/** Each quote screen pages through its category of the server: 10, then 12, then the end. */
@RunWith(RobolectricTestRunner.class)
public class QuoteScreensTest {
    @Before
    public void server() throws Exception {
        AppDriver.newProcess();
    }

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
        GridLayoutManager.SpanSizeLookup spans = grid.gridLayoutManager.getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(11));
        assertEquals(2, spans.getSpanSize(12));
        assertEquals(View.GONE, InterstitialQuoteAdapter.ProgressHolder.progressBar.getVisibility());
        assertEquals("Ad", ((TextView) grid.adContainer.getChildAt(0)).getText().toString());

        ShadowLog.clear();
        grid.recyclerView.getChildAt(0).findViewById(R.id.iv_by_cat).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count());
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuoteDetailsImage.class.getName(), details.getComponent().getClassName());
        assertEquals(12, ((List<?>) details.getSerializableExtra("arr")).size());
    }

    @Test
    public void listOfCategory27ShowsEachCardsCounts() throws Exception {
        ListQuotesFragment list = (ListQuotesFragment) AppDriver.launch(1);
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
}
