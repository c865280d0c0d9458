package d.a.a.a;

import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Set;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Builds the banner ad requests of the quote screens.
 */
public class TextBuilder {

    /** The display's metrics, for the banner's width. */
    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place.
        display.getMetrics(metrics);
        return metrics;
    }

    /** Gives the banner its size and starts a new request for it. */
    public static AdRequest.Builder newRequestBuilder(AdView adView, AdSize adSize) {
        // An AdView takes its size only once, so call this once per view.
        adView.setAdSize(adSize);
        return new AdRequest.Builder();
    }

    /** Adds the test device to the request's test devices and builds the request. */
    public static AdRequest buildRequest(Set<String> testDevices, String deviceId, AdRequest.Builder builder) {
        // The caller's set is changed in place before the request is built.
        testDevices.add(deviceId);
        return builder.build();
    }
}
