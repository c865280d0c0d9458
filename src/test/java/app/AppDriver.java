package app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.quotes.data.AppState;
import life.change.status.lifechangestatus.positivesoch.R;
import server.QuotesServer;

/** Runs the quotes server stand-in at the app's setting and waits on the main looper. */
public final class AppDriver {
    private static boolean serverStarted;

    private AppDriver() {
    }

    /** Starts the server stand-in once, on the port of the app's quotes_server_url setting. */
    public static void startServer() throws Exception {
        if (!serverStarted) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.quotes_server_url)).getPort();
            try {
                new QuotesServer(Paths.get("stubs/server/quotes.json"), port);
            } catch (BindException alreadyRunning) {
                // started by a test of another sandbox in this JVM
            }
            serverStarted = true;
        }
        AppState.adCounter = 0;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
