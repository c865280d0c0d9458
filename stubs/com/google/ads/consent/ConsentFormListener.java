package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's form listener: c loaded, d opened, a closed with the choice, b an
 * error.
 */
public abstract class ConsentFormListener {
    public void c() {
    }

    public void d() {
    }

    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void b(String errorDescription) {
    }
}
