package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.quotes.bycategory.GridQuotesFragment;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        AppDriver.newProcess();
    }

    @Test
    public void launcherShowsTheGridsFirstPageFromTheServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridQuotesFragment grid = (GridQuotesFragment) activity.getSupportFragmentManager().findFragmentByTag("screen0");
        AppDriver.waitFor(() -> GridQuotesFragment.quotes.size() > 0);
        assertEquals(10, GridQuotesFragment.quotes.size());
        assertEquals(View.VISIBLE, grid.recyclerView.getVisibility());
        assertTrue(grid.recyclerView.getChildCount() > 0);
    }
}
