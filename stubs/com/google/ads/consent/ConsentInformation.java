package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

/**
 * Stand-in for the consent SDK's consent information, one per app. It never calls the network:
 * the status and the region are stored in the app's preferences, starting as UNKNOWN and outside
 * the consent region; only the consent form or a test's own call changes them.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    /** The stored consent data. */
    public synchronized ConsentData loadConsentData() {
        return new ConsentData(ConsentStatus.valueOf(preferences.getString("status", "UNKNOWN")),
                preferences.getBoolean("in_consent_region", false));
    }

    /** Whether this is a test device; the stand-in registers none. */
    public boolean isTestDevice() {
        return false;
    }

    /** This device's id. */
    public String getHashedDeviceId() {
        // Gives the raw ANDROID_ID, whereas the consent SDK returns a hash of it.
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public synchronized void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    public synchronized void setInConsentRegion(boolean inConsentRegion) {
        preferences.edit().putBoolean("in_consent_region", inConsentRegion).apply();
    }

    /**
     * Stand-in for the consent status update: answers on the main thread from the stored status,
     * or with an error when a publisher id is empty.
     */
    public static class ConsentInfoUpdateTask {
        private final ConsentInformation information;
        private final List<String> publisherIds;
        private final ConsentInfoUpdateListener listener;

        /**
         * The url is ignored, and the status comes from preferences rather than a server request.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.information = information;
            this.publisherIds = publisherIds;
            this.listener = listener;
        }

        public void execute(Void... unused) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (String publisherId : publisherIds) {
                        if (publisherId == null || publisherId.isEmpty()) {
                            listener.onFailedToUpdateConsentInfo("Invalid publisher id");
                            return;
                        }
                    }
                    listener.onConsentInfoUpdated(information.loadConsentData().getConsentStatus());
                }
            });
        }
    }
}
