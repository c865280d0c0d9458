package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's stored consent data: b the status, g whether the request comes
 * from the consent region.
 */
public class ConsentData {
    private final ConsentStatus status;
    private final boolean inConsentRegion;

    ConsentData(ConsentStatus status, boolean inConsentRegion) {
        this.status = status;
        this.inConsentRegion = inConsentRegion;
    }

    public ConsentStatus b() {
        return status;
    }

    public boolean g() {
        return inConsentRegion;
    }
}
