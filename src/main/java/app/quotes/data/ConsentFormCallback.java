/*
 * Listens to the consent form that ConsentManager builds: it shows the form once loaded, and
 * reports consent resolved through the manager's callback when the form closes or fails.
 */
package app.quotes.data;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentFormCallback extends ConsentFormListener {
    public final ConsentManager manager;

    public ConsentFormCallback(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentFormOpened() {

    }

    @Override
    public void onConsentFormClosed(ConsentStatus userPrefs, Boolean userPrefersAdFree) {
        Log.d("consentStatus_form", userPrefs.toString());
        manager.callback.onConsentResolved();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // A form that fails to load still resolves consent, so the caller goes on with the status
        // left unknown.
        Log.d("errorDescription", errorDescription);
        manager.callback.onConsentResolved();
    }

    @Override
    public void onConsentFormLoaded() {
        // createConsentForm assigns this field before calling load, so the form is set by the time
        // loading finishes; the null check skips the show otherwise.
        ConsentForm consentForm = manager.consentForm;
        if (consentForm != null) {
            consentForm.show();
        }
    }
}
