/*
 * Drives My collection and Favourites from the launcher's buttons. Before each test it writes two
 * one-byte images into the app's download folder, and deletes them afterwards. A favourite is
 * stored directly through DailyQuoteStore. Each screen is built from the Intent the launcher's
 * click started, rows are reached by laying out the RecyclerView by hand, and asynchronous results
 * are awaited with AppDriver.waitFor.
 */
package app;

import static app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.model.Quote;
import app.quotes.adapter.MyCollectionAdapter;
import app.quotes.data.DailyQuoteStore;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.FavouritesActivity;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;
import life.change.status.lifechangestatus.positivesoch.activity.MyCollectionActivity;
import life.change.status.lifechangestatus.positivesoch.activity.MyCollectionDetail;
import life.change.status.lifechangestatus.positivesoch.activity.QuoteDetailsImage;

/** My collection and Favourites, opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same folder MyCollectionActivity lists.
     */
    private final File folder = new File("/storage/emulated/0/Download/" + app.getString(R.string.app_name));
    /**
     * After sorting, a.png is row 0 and b.png is row 1.
     */
    private final File first = new File(folder, "a.png"), second = new File(folder, "b.png");

    @Before
    public void savedImages() throws Exception {
        AppDriver.newProcess();
        // mkdirs creates the folder on the first run; the files only need to exist, so their
        // contents are arbitrary.
        folder.mkdirs();
        Files.write(first.toPath(), new byte[] {1});
        Files.write(second.toPath(), new byte[] {2});
    }

    @After
    public void removeThem() {
        // Deleting the files keeps them from showing up in other tests. delete() simply returns
        // false if a test already removed the file.
        first.delete();
        second.delete();
    }

    private <T extends Activity> T openFromLauncher(int button, Class<T> screen) {
        // setup() runs the launcher through create, start and resume.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(button).performClick();
        // This takes the Intent the click started. Checking its class confirms the button's wiring
        // before the screen is built from that same Intent, extras included.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(RecyclerView list, int index, int id) {
        // Laying out with fixed bounds of 1000 × 2000 makes the RecyclerView create its row views;
        // otherwise getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index).findViewById(id);
    }

    @Test
    public void myCollectionOpensSharesAndDeletesAfterConfirming() throws Exception {
        RecyclerView list = openFromLauncher(R.id.btn_collection, MyCollectionActivity.class).list;
        assertEquals(2, list.getAdapter().getItemCount());
        // The taps below happen only after the adapter's interstitial has loaded.
        waitFor(((MyCollectionAdapter) list.getAdapter()).interstitialAd::isLoaded);

        // Row 1 is b.png, so the detail screen shows that name.
        row(list, 1, R.id.iv_my).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        MyCollectionDetail shown = Robolectric.buildActivity(MyCollectionDetail.class, detail).setup().get();
        assertEquals("b.png", shown.info.getText().toString());

        row(list, 0, R.id.iv_my_share).performClick();
        // The share Intent arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file://" + first.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        row(list, 0, R.id.iv_my_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog must leave the file in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(first.exists());
        row(list, 0, R.id.iv_my_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !first.exists());
        // The list drops to one row, and the other file is left untouched.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(second.exists());
    }

    @Test
    public void favouritesListsTheStoredQuotesAndOpensTheirDetails() {
        // The favourite is stored under the R.string.image type, the same string
        // FavouritesActivity filters on.
        new DailyQuoteStore(app).addFavourite(new Quote("7", "26", "Motivation", "http://localhost/7.png",
                "http://localhost/7.png?size=300x300", "", "1500", false, "0", "999"), app.getString(R.string.image));
        RecyclerView list = openFromLauncher(R.id.btn_favourites, FavouritesActivity.class).list;
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.iv_by_cat).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(QuoteDetailsImage.class.getName(), detail.getComponent().getClassName());
        // For this quote, "1500" shows as 1.5k, while "999" and "0" stay as they are.
        assertEquals("1.5k likes · 999 downloads · 0 views",
                Robolectric.buildActivity(QuoteDetailsImage.class, detail).setup().get().info.getText().toString());
    }
}
