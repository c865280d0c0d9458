package d.e.b.a.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads request and its builder a_2, under the short names the app
 * calls: the mediation extras per adapter class and the test device ids.
 */
public class e_2 {
    public final Map<Class<?>, Bundle> networkExtras;
    public final Set<String> testDevices;

    public e_2(a_2 builder) {
        networkExtras = new HashMap<Class<?>, Bundle>(builder.extras);
        testDevices = new HashSet<String>(builder.a.d);
    }

    @Override
    public String toString() {
        return "extras " + networkExtras.values() + " test devices " + testDevices;
    }

    public static class a_2 {
        /** The builder's parameters; d holds the test device ids. */
        public final Parameters a = new Parameters();
        final Map<Class<?>, Bundle> extras = new HashMap<Class<?>, Bundle>();

        /** Adds mediation extras for the adapter class. */
        public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }
    }

    public static class Parameters {
        public final HashSet<String> d = new HashSet<String>();
    }
}
