package app.quotes.data;

import android.net.Uri;

import app.model.AppConfig;
import app.quotes.network.QuoteApi;

// Hold app state for whole app runtime
public class AppState {

    /**
     * Counts interstitial-eligible page loads across the whole process; reset only on restart.
     */
    public static int adCounter = 0;
    /**
     * Must be set before ConsentManager.requestConsent or AppUtils.loadPageWithAd run, as both
     * dereference it.
     */
    public static AppConfig appConfig;
    public static QuoteApi quoteApi;
    public static Uri shareUri;
}
