package app.callbacks;

/**
 * Called once consent no longer blocks ad loading, whether the user chose, consent was already
 * known, no form is needed, or the lookup or the form failed.
 */
public interface ConsentCallback {
    void onConsentResolved();
}
