/*
 * Checks AppUtils' count formatting and image-size rewriting, and EndlessScrollListener's
 * decisions on when to ask for a page, using the Robolectric Application as context.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.quotes.data.AppUtils;
import app.quotes.data.EndlessScrollListener;

/** The rules under the screens: counts, image sizes and when the next page is asked for. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppUtils utils = new AppUtils(app);

    @Test
    public void formatCountAbbreviatesFromAThousand() {
        assertEquals("0", utils.formatCount(0));
        assertEquals("999", utils.formatCount(999));
        // Below 1000 the number is shown as is; 1500 becomes 1.5k and 2300000 becomes 2.3M.
        assertEquals("1.5k", utils.formatCount(1500));
        assertEquals("2.3M", utils.formatCount(2300000));
    }

    @Test
    public void sizedImageUrlSwapsTheDefaultSizeForThePageKind() {
        String url = "http://server/images/1.png?thumb=1&size=300x300";
        // Only the size value is swapped: 400x300 for home, 400x200 for categories and 320x270 for
        // latest. An unknown kind, or a URL without size, comes back unchanged.
        assertEquals("http://server/images/1.png?thumb=1&size=400x300", utils.sizedImageUrl(url, "home"));
        assertEquals("http://server/images/1.png?thumb=1&size=400x200", utils.sizedImageUrl(url, "categories"));
        assertEquals("http://server/images/1.png?thumb=1&size=320x270", utils.sizedImageUrl(url, "latest"));
        assertEquals(url, utils.sizedImageUrl(url, "other"));
        assertEquals("http://server/images/1.png", utils.sizedImageUrl("http://server/images/1.png", "latest"));
    }

    @Test
    public void endlessScrollLoadsOncePerGrowthAndRestartsWhenTheListShrinks() {
        // The array lets the anonymous layout manager report whatever each step sets.
        int[] lastVisibleAndTotal = {0, 0};
        List<Integer> pages = new ArrayList<Integer>();
        EndlessScrollListener listener = new EndlessScrollListener(new LinearLayoutManager(app) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisibleAndTotal[0];
            }

            @Override
            public int getItemCount() {
                return lastVisibleAndTotal[1];
            }
        }) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        // Trace: 3 of 11 asks for nothing; 10 of 11 asks for page 1; the repeat does not, because
        // the list did not grow; 12 of 13 asks for page 2; 0 of 0 restarts the count; 10 of 11
        // asks for page 1 again.
        int[][] scrolls = {{3, 11}, {10, 11}, {10, 11}, {12, 13}, {0, 0}, {10, 11}};
        for (int[] scroll : scrolls) {
            lastVisibleAndTotal[0] = scroll[0];
            lastVisibleAndTotal[1] = scroll[1];
            listener.onScrolled(null, 0, 0);
        }
        assertEquals(List.of(1, 2, 1), pages);
    }
}
