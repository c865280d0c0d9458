/*
 * Checks AppUtils.loadPageWithAd through a loader callback that records page numbers, and through
 * the "Ads" log messages, which are the only way the tests observe ads. Each test resets process
 * statics, sets a config with a publisher id and an interstitial unit id, and then drives the
 * paused main looper's clock by hand. AppState.adCounter is preset to 2 where a single call should
 * be the one that requests an ad.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.model.AppConfig;
import app.quotes.data.AppState;
import app.quotes.data.AppUtils;

/** AppUtils.loadPageWithAd: an interstitial every Nth load, and the page loaded once whatever the ad does. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> loaded = new ArrayList<Integer>();
    /**
     * Each load appends its page to loaded, so that list shows both the order of loads and how
     * many happened.
     */
    private final AppUtils utils = new AppUtils(app, (page, query) -> loaded.add(page));

    @Before
    public void config() throws Exception {
        // Resets the statics so that adCounter and InterstitialAd.loadMillis start at 0.
        AppDriver.newProcess();
        // A fresh config is built for each test, because some tests change its fields.
        AppState.appConfig = new AppConfig("", "", "", "", "", "", "", "", "", "", "pub-1", "unit-1", "", "true", "true", "3");
        // Clearing the log means adLog counts only this test's messages.
        ShadowLog.clear();
    }

    private static List<String> adLog(String prefix) {
        return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).filter(s -> s.startsWith(prefix))
                .collect(Collectors.toList());
    }

    private static void runFor(long millis) {
        // Advances the looper's clock and runs the tasks that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void everyThirdLoadShowsAnInterstitialFirst() {
        for (int page = 1; page <= 6; page++) {
            utils.loadPageWithAd(page, "q");
            // With loadMillis at 0, 10 ms lets each ad load and show before the next call.
            runFor(10);
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6), loaded);
        // Two interstitials are expected, before pages 3 and 6.
        assertEquals(2, adLog("interstitial shown").size());
        // Running on for 5 s checks that no delayed extra load follows.
        runFor(5000);
        assertEquals(6, loaded.size());
    }

    @Test
    public void adsOffLoadsEveryPageWithoutCounting() {
        // The flag is changed from "true" to "True". After that the test expects no interstitial,
        // no counting, and every page loaded at once.
        AppState.appConfig.interstitialAdEnabled = "True";
        for (int page = 1; page <= 3; page++) {
            utils.loadPageWithAd(page, "q");
        }
        assertEquals(List.of(1, 2, 3), loaded);
        assertEquals(0, AppState.adCounter);
        assertEquals(0, adLog("interstitial").size());
    }

    @Test
    public void requestIsNonPersonalisedUnlessConsentIsPersonalised() {
        // The counter is reset to 2 before each call, so every call requests an ad.
        AppState.adCounter = 2;
        // This first request comes before the test sets any consent status.
        utils.loadPageWithAd(1, "q");
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AppState.adCounter = 2;
        utils.loadPageWithAd(2, "q");
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        AppState.adCounter = 2;
        utils.loadPageWithAd(3, "q");
        List<String> requests = adLog("interstitial load");
        assertEquals(3, requests.size());
        // Non-personalised requests carry "npa=1", while the personalised one carries no npa at
        // all.
        assertEquals(true, requests.get(0).contains("npa=1"));
        assertEquals(true, requests.get(1).contains("npa=1"));
        assertEquals(false, requests.get(2).contains("npa"));
    }

    @Test
    public void aFailedAdLoadsThePageOnce() {
        // An empty unit id makes the ad load fail.
        AppState.appConfig.interstitialAdId = "";
        AppState.adCounter = 2;
        utils.loadPageWithAd(7, "q");
        runFor(5000);
        // After the failure the page is loaded exactly once, even after 5 more seconds.
        assertEquals(List.of(7), loaded);
    }

    @Test
    public void anAdSlowerThanTwoSecondsLoadsThePageOnceAndIsNotShown() {
        // The ad takes 3 s to load, longer than the page's wait.
        InterstitialAd.loadMillis = 3000;
        AppState.adCounter = 2;
        utils.loadPageWithAd(8, "q");
        // Nothing loads at 1.9 s; by 2.1 s the page has loaded, so the wait ends at about 2 s.
        runFor(1900);
        assertEquals(List.of(), loaded);
        runFor(200);
        assertEquals(List.of(8), loaded);
        runFor(5000);
        // When the ad finishes at 3 s, it neither loads the page again nor gets shown.
        assertEquals(List.of(8), loaded);
        assertEquals(0, adLog("interstitial shown").size());
    }
}
