/*
 * Launches the main activity under Robolectric, then calls the quote service directly through the
 * QuoteApi left in AppState.quoteApi, checking per-device like counts and text-quote paging.
 * Before each test AppDriver.newProcess runs, then the activity's setup, and only after that is
 * the field read, so each test uses whatever client the setup left there.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.Quote;
import app.quotes.data.AppState;
import app.quotes.network.QuoteApi;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;

/** The QuoteApi calls that no screen makes, through the client the launcher builds. */
@RunWith(RobolectricTestRunner.class)
public class QuoteApiTest {
    private QuoteApi api;

    @Before
    public void launch() throws Exception {
        AppDriver.newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        api = AppState.quoteApi;
    }

    @Test
    public void likesCountOncePerDevice() throws Exception {
        // Baseline is 1500; after d1 likes twice and d2 once, the count must be 1500 + 1 + 0 + 1 =
        // 1502, because a repeated like from the same device does not count.
        assertEquals("1500", api.getImageSingleQuote("106", "d1").execute().body().quotes.get(0).likes);
        api.likeImageQuote("d1", "106").execute();
        api.likeImageQuote("d1", "106").execute();
        api.likeImageQuote("d2", "106").execute();
        Quote liked = api.getImageSingleQuote("106", "d1").execute().body().quotes.get(0);
        assertEquals("1502", liked.likes);
        // alreadyLiked is per device: true for d1, false for d3, which never liked quote 106.
        assertEquals(true, liked.alreadyLiked);
        assertEquals(false, api.getImageSingleQuote("106", "d3").execute().body().quotes.get(0).alreadyLiked);

        assertEquals(1, api.likeTextQuote("d1", "501").execute().body().items.size());
        Quote text = api.getTextSingleQuote("501", "d1").execute().body().quotes.get(0);
        assertEquals("1501", text.likes);
        assertEquals("Small steps still move you forward.", text.quote);
    }

    @Test
    public void textQuotesComeInPages() throws Exception {
        // Category 25 holds 11 text quotes here: 10 on page 1, 1 on page 2 and none on page 3.
        List<Quote> first = api.getTextQuotes("25", 1, "d1").execute().body().quotes;
        assertEquals(10, first.size());
        assertEquals("Every day is a fresh start.", first.get(0).quote);
        assertEquals(1, api.getTextQuotes("25", 2, "d1").execute().body().quotes.size());
        assertEquals(0, api.getTextQuotes("25", 3, "d1").execute().body().quotes.size());
    }
}
