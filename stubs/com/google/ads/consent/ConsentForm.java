package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the consent SDK's consent form. It shows no page: loading tells the listener it is
 * loaded (or the error of a missing privacy policy URL), and showing opens it and closes it at once
 * with the most private choice offered (non-personalised when offered), which is stored.
 */
public class ConsentForm {
    private final Builder builder;

    public ConsentForm(Builder builder, Object unused) {
        this.builder = builder;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.privacyUrl == null) {
                    builder.listener.onConsentFormError("No privacy policy URL");
                } else {
                    builder.listener.onConsentFormLoaded();
                }
            }
        });
    }

    /** Shows the form; it closes with a choice. */
    public void show() {
        // Opens and closes at once with no page, whereas the consent SDK shows the form and waits
        // for the user.
        ConsentStatus choice = builder.nonPersonalized ? ConsentStatus.NON_PERSONALIZED
                : builder.personalized ? ConsentStatus.PERSONALIZED : ConsentStatus.UNKNOWN;
        builder.listener.onConsentFormOpened();
        ConsentInformation.getInstance(builder.context).setConsentStatus(choice);
        builder.listener.onConsentFormClosed(choice, false);
    }

    public static class Builder {
        final Context context;
        final URL privacyUrl;
        ConsentFormListener listener = new ConsentFormListener() {
        };
        boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }
    }
}
