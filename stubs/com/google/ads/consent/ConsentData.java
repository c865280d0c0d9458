package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's stored consent data: the status, and whether the request comes
 * from the consent region.
 */
public class ConsentData {
    private final ConsentStatus status;
    private final boolean inConsentRegion;

    ConsentData(ConsentStatus status, boolean inConsentRegion) {
        this.status = status;
        this.inConsentRegion = inConsentRegion;
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inConsentRegion;
    }
}
