package app;

import static app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.model.Quote;
import app.quotes.bycategory.ListQuotesFragment;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

/** A list card's tap, Save, Share and heart, as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class ListCardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private View card;

    @Before
    public void firstCard() throws Exception {
        AppDriver.newProcess();
        ListQuotesFragment list = (ListQuotesFragment) AppDriver.launch(1);
        // The card is taken only after the interstitial has loaded, so the tap below has an ad to
        // show.
        waitFor(() -> list.recyclerView.getChildCount() > 0 && list.adapter.interstitialAd.isLoaded());
        card = list.recyclerView.getChildAt(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapShowsTheLoadedInterstitialThenTheDetailsOfThatQuote() throws Exception {
        // Clearing the log means only this tap's ad messages are counted.
        ShadowLog.clear();
        card.findViewById(R.id.iv_by_cat).performClick();
        // The tap shows exactly one interstitial, then starts the details of that quote.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QuoteDetailsImage.class.getName(), opened.getComponent().getClassName());

        QuoteDetailsImage details = Robolectric.buildActivity(QuoteDetailsImage.class, opened).setup().get();
        ArrayList<Quote> quotes = (ArrayList<Quote>) opened.getSerializableExtra("arr");
        // Opening at position 0 disables Previous.
        assertEquals(0, details.position);
        // The first quote's counts are formatted, for example 2.3M views.
        assertEquals("999 likes · 0 downloads · 2.3M views", details.info.getText().toString());
        assertFalse(details.previous.isEnabled());
        details.next.performClick();
        // Next moves to index 1, in the same order as the quotes in the "arr" extra.
        assertEquals(quotes.get(1).id, details.quotes.get(details.position).id);
        assertEquals("2.3M likes · 999 downloads · 1.5k views", details.info.getText().toString());
        // The image is waited for, because Glide sets it asynchronously.
        waitFor(() -> details.image.getDrawable() != null);
    }

    @Test
    public void saveDownloadsTheBigImageIntoTheDownloadFolder() throws Exception {
        // This is where the first card's download is expected to land.
        File saved = new File("/storage/emulated/0/Download/" + app.getString(R.string.app_name), "112.png");
        // Deleting first means the length check proves this download wrote the file.
        saved.delete();
        card.findViewById(R.id.btnsave).performClick();
        // The toast signals that the download has finished.
        waitFor(() -> "Download successfully!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        saved.delete();
    }

    @Test
    public void shareDownloadsTheImageAndOffersItWithTheStoreText() throws Exception {
        card.findViewById(R.id.btnshare).performClick();
        // The chooser starts only after the image download, so the test waits for it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the store's details?id= link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertTrue(new File(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7)).delete());
    }

    @Test
    public void heartTogglesTheFavouriteAndItsIcon() {
        ImageView heart = card.findViewById(R.id.favourite);
        // ic_love marks a quote that is not a favourite and ic_heart one that is. Two taps return
        // to the start, leaving no favourite stored.
        assertEquals(R.drawable.ic_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
