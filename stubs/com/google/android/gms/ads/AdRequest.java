package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads request and its builder: the mediation extras per adapter
 * class and the test device ids.
 */
public class AdRequest {
    public final Map<Class<?>, Bundle> networkExtras;
    public final Set<String> testDevices;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<Class<?>, Bundle>(builder.extras);
        testDevices = new HashSet<String>(builder.parameters.testDevices);
    }

    @Override
    public String toString() {
        return "extras " + networkExtras.values() + " test devices " + testDevices;
    }

    public static class Builder {
        public final Parameters parameters = new Parameters();
        final Map<Class<?>, Bundle> extras = new HashMap<Class<?>, Bundle>();

        /**
         * Any class is accepted here; the library takes only mediation adapter classes.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    public static class Parameters {
        public final HashSet<String> testDevices = new HashSet<String>();
    }
}
