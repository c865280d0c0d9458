/*
 * Runs the consent flow that gates ad loading. requestConsent starts a lookup for the configured
 * publisher ID. A PERSONALIZED or NON_PERSONALIZED status, an UNKNOWN status outside the EEA, or a
 * failed lookup resolves at once. An UNKNOWN status in the EEA, or with an unknown location,
 * builds and loads a consent form, which ConsentFormCallback then shows and resolves when it
 * closes or errors.
 */
package app.quotes.data;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import app.callbacks.ConsentCallback;
import life.change.status.lifechangestatus.positivesoch.R;

public class ConsentManager {
    public Context context;
    public ConsentForm consentForm;
    public ConsentCallback callback;

    public ConsentManager(Context context, ConsentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Reads AppState.appConfig, so the config must be loaded before this is called.
        String[] publisherIds = {AppState.appConfig.publisherId};
        ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus", consentStatus.toString());
                switch (consentStatus) {
                    case PERSONALIZED:
                        callback.onConsentResolved();
                        break;
                    case NON_PERSONALIZED:
                        callback.onConsentResolved();
                        break;
                    case UNKNOWN:
                        // Reloads the stored consent data to check the location; requests located
                        // in the EEA, or whose location cannot be told, get the form.
                        if (ConsentInformation.getInstance(context).loadConsentData().isRequestLocationInEeaOrUnknown()) {
                            // Show the consent form
                            createConsentForm();
                        } else {
                            callback.onConsentResolved();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed consent lookup still resolves, with the status left unknown.
                Log.e("aaa", "a");
                callback.onConsentResolved();
            }
        };
        String message;
        // This logging does not change the request; on a non-test device it prints the hashed ID
        // to register as a test device.
        if (consentInformation.isTestDevice()) {
            message = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.getHashedDeviceId();
            message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", message);
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), listener).execute(new Void[0]);
    }

    private void createConsentForm() {

        // If the privacy_policy_url resource is not a valid URL, the stack trace is printed and
        // null goes to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
        ConsentFormListener listener = new ConsentFormCallback(this);
        builder.withListener(listener);
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        // Stored in the field before load so that ConsentFormCallback.onConsentFormLoaded can find
        // and show it.
        consentForm = new ConsentForm(builder, null);
        consentForm.load();
    }
}
