package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads interstitial. No ad network is reached: a load with an ad unit
 * id succeeds on the main thread (after loadMillis), a load without one fails, and showing a loaded
 * ad opens and at once closes it.
 */
public class InterstitialAd {
    /** How long a load takes; only a test's own call changes it. */
    public static long loadMillis = 0;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(final AdRequest request) {
        Log.d("Ads", "interstitial load " + adUnitId + " " + request);
        mainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(1);
                        listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, loadMillis);
    }

    /** Shows the loaded ad: opened, then closed; it is no longer loaded after. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("Ads", "interstitial shown " + adUnitId);
        // Closed at once here; the library waits for the user to dismiss.
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
