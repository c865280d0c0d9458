package d.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads interstitial, under the short name the app calls. No ad
 * network is reached: a load with an ad unit id succeeds on the main thread (after loadMillis), a
 * load without one fails, and showing a loaded ad opens and at once closes it.
 */
public class m {
    /** How long a load takes; only a test's own call changes it. */
    public static long loadMillis = 0;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private c_2 listener;
    private boolean loaded;

    public m(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Loads an ad for the request. */
    public void b(final e_2 request) {
        Log.d("Ads", "interstitial load " + adUnitId + " " + request);
        mainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.n(1);
                        listener.s(new n(1, "Invalid request: no ad unit id"));
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.x();
                }
            }
        }, loadMillis);
    }

    /** Shows the loaded ad: opened, then closed; it is no longer loaded after. */
    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("Ads", "interstitial shown " + adUnitId);
        if (listener != null) {
            listener.h();
            listener.m();
        }
    }
}
