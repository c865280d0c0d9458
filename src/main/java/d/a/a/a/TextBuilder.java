package d.a.a.a;

import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Set;

import d.e.b.a.a.e_2;
import d.e.b.a.a.f_2;
import d.e.b.a.a.h_2;

/**
 * Builds the banner ad requests of the quote screens.
 */
public class TextBuilder {

    /** The display's metrics, for the banner's width. */
    public static DisplayMetrics q(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** Gives the banner its size and starts a new request for it. */
    public static e_2.a_2 r(h_2 adView, f_2 adSize) {
        adView.setAdSize(adSize);
        return new e_2.a_2();
    }

    /** Adds the test device to the request's test devices and builds the request. */
    public static e_2 s(Set<String> testDevices, String deviceId, e_2.a_2 builder) {
        testDevices.add(deviceId);
        return new e_2(builder);
    }
}
