package app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import app.quotes.data.AppState;
import app.quotes.network.RetrofitHolder;
import com.google.android.gms.ads.InterstitialAd;
import life.change.status.lifechangestatus.positivesoch.R;
import life.change.status.lifechangestatus.positivesoch.activity.MainActivity;
import server.QuotesServer;

/** Runs the quotes server stand-in at the app's setting and waits on the main looper. */
public final class AppDriver {
    /**
     * One copy per Robolectric sandbox, while the port is shared by the whole JVM; hence the
     * BindException below.
     */
    private static boolean serverStarted;

    private AppDriver() {
    }

    /**
     * Starts the server stand-in once, on the port of the app's quotes_server_url setting, and
     * clears the static state that a new app process would not have.
     */
    public static void newProcess() throws Exception {
        if (!serverStarted) {
            // The port comes from the app's own setting, so the app and the server always agree.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.quotes_server_url)).getPort();
            try {
                new QuotesServer(Paths.get("stubs/server/quotes.json"), port);
            } catch (BindException alreadyRunning) {
                // started by a test of another sandbox in this JVM
            }
            serverStarted = true;
        }
        // The next MainActivity builds a fresh Retrofit, ads start counting from 0, and ads load
        // without delay.
        RetrofitHolder.retrofit = null;
        AppState.appConfig = null;
        AppState.adCounter = 0;
        InterstitialAd.loadMillis = 0;
    }

    /** Starts the launcher, as the system does, and shows quote screen index. */
    public static Fragment launch(int index) {
        // setup() runs the create, start and resume steps. Because showScreen commits at once, the
        // screen can be found right after the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(MainActivity.TABS[index]).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("screen" + index);
    }

    /** Scrolls the list to its last row, as a person's swipe does. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the work the scroll posted, such as loading the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going with real time, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 s limit is wall-clock time, since real network threads answer the calls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock by 20 ms and then sleeps 20 ms of real time, so the
            // two clocks keep close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
