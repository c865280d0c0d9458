package app.callbacks;

/**
 * Called once consent no longer blocks ad loading, whether the user chose, consent was already
 * known, or no form is needed.
 */
public interface ConsentCallback {
    void onConsentResolved();
}
