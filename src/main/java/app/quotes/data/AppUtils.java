/*
 * Context-bound helpers for layout, formatting, URLs, connectivity and sharing, plus the
 * interstitial gate in front of paging. loadPageWithAd reads AppState.appConfig and the shared
 * AppState.adCounter. It either calls pageLoader.loadPage at once, or first tries an interstitial
 * and loads the page when the ad closes, fails or times out.
 */
package app.quotes.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

import app.callbacks.PageLoader;
import life.change.status.lifechangestatus.positivesoch.R;

public class AppUtils {

    public Context context;
    public PageLoader pageLoader;
    public boolean adShown = false;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor sets pageLoader, and loadPageWithAd uses pageLoader on every path, so
     * an instance built with the one-argument constructor must not call it.
     */
    public AppUtils(Context context, PageLoader pageLoader) {
        this.context = context;
        this.pageLoader = pageLoader;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void applyRtlLayout(Window window) {
        // Only the exact text "true" in the isRTL resource switches the window to right-to-left;
        // any other value leaves the direction unchanged.
        String isRtl = context.getResources().getString(R.string.isRTL);
        if (isRtl.equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Picks a suffix from the power of ten: 1500 gives floor(log10) = 3 and index 1, so it prints
     * "1.5k", while 999 gives floor 2 and prints "999". Zero gives log10 of negative infinity and
     * a negative count gives NaN, so both skip the suffix branch and print in grouped form.
     */
    public String formatCount(Number count) {
        long counter = count.longValue();
        char[] abbrev = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        double floorVal = Math.floor(Math.log10(counter));
        int index = (int) floorVal / 3;
        // The index below abbrev.length keeps lookups inside the suffix array.
        if ((int) floorVal >= 3 && index < abbrev.length) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            return decimalFormat.format(counter / Math.pow(10, index * 3)) + abbrev[index];
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        return decimalFormat.format(counter);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Swaps the default size parameter for one that suits the page, so on the home page
     * "...&size=300x300" becomes "...&size=400x300". A URL without the default parameter comes
     * back unchanged, and unknown pages return the URL as given.
     */
    public String sizedImageUrl(String imageUrl, String pageCategory) {
        String newSize = null;
        String defaultSize = "&size=300x300";
        if (pageCategory.equals(context.getString(R.string.home))) {
            newSize = "&size=400x300";
        } else if (pageCategory.equals(context.getString(R.string.categories))) {
            newSize = "&size=400x200";
        } else if (pageCategory.equals(context.getString(R.string.latest))) {
            newSize = "&size=320x270";
        } else {
            return imageUrl;
        }
        return imageUrl.replace(defaultSize, newSize);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the check before
        // isConnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void shareImage(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse("file://" + path);
        shareIntent.setDataAndType(uri, "image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
    }

    /**
     * The counter advances only while interstitials are enabled, and only every Nth call tries an
     * ad, with N taken from interstitialAdClick: with "5", calls 5, 10 and 15 do. Every other call
     * loads the page at once.
     */
    public void loadPageWithAd(final int nextPageNumber, final String query) {
        if (AppState.appConfig.interstitialAdEnabled.equals("true")) {
            AppState.adCounter = AppState.adCounter + 1;
            int adShowCount = Integer.parseInt(AppState.appConfig.interstitialAdClick);
            if (AppState.adCounter % adShowCount == 0) {
                // Reset for each attempt. onAdLoaded, onAdFailedToLoad and the timeout each check
                // and set this flag, so whichever runs first wins, and the ad is shown or the page
                // loaded only once.
                adShown = false;
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                AdRequest request;
                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                ConsentStatus consentStatus;
                synchronized (consentInformation) {
                    consentStatus = consentInformation.loadConsentData().getConsentStatus();
                }
                // Any status other than PERSONALIZED, including UNKNOWN, requests non-personalized
                // ads through the npa=1 extra for the AdMob adapter.
                if (consentStatus == ConsentStatus.PERSONALIZED) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    request = builder.build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    request = builder.build();
                }
                interstitialAd.setAdUnitId(AppState.appConfig.interstitialAdId);
                interstitialAd.loadAd(request);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (!adShown) {
                            adShown = true;
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (!adShown) {
                            adShown = true;
                            pageLoader.loadPage(nextPageNumber, query);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // The ad was shown, so the page loads once the user dismisses it.
                        pageLoader.loadPage(nextPageNumber, query);
                    }
                });
                // Load the page anyway if the ad has not loaded within two seconds
                final Handler handler = new Handler();
                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one, such as the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!adShown) {
                            adShown = true;
                            pageLoader.loadPage(nextPageNumber, query);
                        }
                    }
                }, 2000);
            } else {
                pageLoader.loadPage(nextPageNumber, query);
            }
        } else {
            pageLoader.loadPage(nextPageNumber, query);
        }
    }
}
