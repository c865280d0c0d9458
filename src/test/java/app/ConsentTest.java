/*
 * Calls ConsentManager.requestConsent against ConsentInformation and counts the calls to the
 * callback given to the manager. Each request idles the main looper, so results posted there
 * arrive before the asserts. The config supplies the publisher id "pub-1", which one test blanks
 * to make the lookup fail.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.AppConfig;
import app.quotes.data.AppState;
import app.quotes.data.ConsentFormCallback;
import app.quotes.data.ConsentManager;

/** ConsentManager: a known status resolves; UNKNOWN asks with the form only inside the consent region. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConsentInformation information = ConsentInformation.getInstance(app);
    private int resolved;
    /**
     * Each request or form outcome is expected to call this callback exactly once.
     */
    private final ConsentManager manager = new ConsentManager(app, () -> resolved++);

    @Before
    public void config() throws Exception {
        AppDriver.newProcess();
        // A fresh config is built for each test, because aFailedLookupOrFormStillResolves changes
        // publisherId.
        AppState.appConfig = new AppConfig("", "", "", "", "", "", "", "", "", "", "pub-1", "", "", "true", "true", "5");
    }

    private void request() {
        manager.requestConsent();
        // Idling runs the callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownStatusesAndUnknownOutsideTheRegionResolveWithoutAForm() {
        information.setConsentStatus(ConsentStatus.PERSONALIZED);
        request();
        information.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        request();
        information.setConsentStatus(ConsentStatus.UNKNOWN);
        request();
        // Three requests give three resolutions, and no form is created; the region flag is not
        // set in this test.
        assertEquals(3, resolved);
        assertEquals(null, manager.consentForm);
    }

    @Test
    public void unknownInsideTheRegionShowsTheFormWhoseCloseResolves() {
        // Only the region flag is set; no status is set in this test.
        information.setInConsentRegion(true);
        request();
        assertEquals(1, resolved);
        // The form is shown and closed within the idle, and closing it leaves the status
        // NON_PERSONALIZED.
        assertEquals(ConsentStatus.NON_PERSONALIZED, information.loadConsentData().getConsentStatus());
    }

    @Test
    public void aFailedLookupOrFormStillResolves() {
        // An empty publisher id makes the status lookup fail, and the failed lookup still
        // resolves.
        AppState.appConfig.publisherId = "";
        request();
        // A form error reported through the callback resolves too, which makes two.
        new ConsentFormCallback(manager).onConsentFormError("The form failed to load");
        assertEquals(2, resolved);
    }
}
