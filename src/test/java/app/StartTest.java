/*
 * Launches MainActivity and checks that Retrofit's base URL equals the quotes_server_url string,
 * which must already be in OkHttp's normalised form for the equality to hold. It then checks that
 * screen0 is the grid with its button disabled. Clicking the list button hides screen0 without
 * removing it and shows screen1, a ListQuotesFragment, whose first 10 quotes arrive
 * asynchronously.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.quotes.bycategory.GridQuotesFragment;
import app.quotes.bycategory.ListQuotesFragment;
import app.quotes.network.RetrofitHolder;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;

/** The launcher builds the client at the setting's address, shows the grid first and switches screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        AppDriver.newProcess();
    }

    @Test
    public void launcherShowsTheGridFirstAndSwitchesToTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.quotes_server_url), RetrofitHolder.retrofit.baseUrl().toString());
        FragmentManager screens = activity.getSupportFragmentManager();
        assertTrue(screens.findFragmentByTag("screen0") instanceof GridQuotesFragment);
        assertFalse(activity.findViewById(R.id.btn_grid).isEnabled());

        activity.findViewById(R.id.btn_list).performClick();
        assertTrue(screens.findFragmentByTag("screen0").isHidden());
        assertTrue(screens.findFragmentByTag("screen1") instanceof ListQuotesFragment);
        assertTrue(screens.findFragmentByTag("screen1").isVisible());
        AppDriver.waitFor(() -> ListQuotesFragment.quotes.size() == 10);
    }
}
