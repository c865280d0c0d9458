package app.model;

/**
 * Settings read from the app's JSON config; every field is a string, so flags and counts need
 * parsing by their users.
 */
public class AppConfig {
    @d.e.d.z.b_2("app_name")
    public String appName = "";
    @d.e.d.z.b_2("app_logo")
    public String appLogo = "";
    @d.e.d.z.b_2("app_description")
    public String appDescription = "";
    @d.e.d.z.b_2("app_version")
    public String appVersion = "";
    @d.e.d.z.b_2("app_author")
    public String appAuthor = "";
    @d.e.d.z.b_2("app_contact")
    public String appContact = "";
    @d.e.d.z.b_2("app_email")
    public String appEmail = "";
    @d.e.d.z.b_2("app_website")
    public String appWebsite = "";
    @d.e.d.z.b_2("app_privacy_policy")
    public String privacyPolicy = "";
    @d.e.d.z.b_2("app_developed_by")
    public String developedBy = "";
    @d.e.d.z.b_2("publisher_id")
    public String publisherId = "";
    @d.e.d.z.b_2("interstital_ad_id")
    public String interstitialAdId = "";
    @d.e.d.z.b_2("banner_ad_id")
    public String bannerAdId = "";
    /**
     * Enabled only when this equals "true" exactly; any other text, including "True", turns
     * interstitials off.
     */
    @d.e.d.z.b_2("interstital_ad")
    public String interstitialAdEnabled = "true";
    @d.e.d.z.b_2("banner_ad")
    public String bannerAdEnabled = "true";
    /**
     * Number of page loads between interstitials; must parse as a positive integer or the modulo
     * in loadPageWithAd fails.
     */
    @d.e.d.z.b_2("interstital_ad_click")
    public String interstitialAdClick = "5";

    /**
     * Assigns arguments as given, so a null argument replaces the empty-string default.
     */
    public AppConfig(String appName, String appLogo, String appDescription, String appVersion, String appAuthor, String appContact, String appEmail, String appWebsite, String privatePolicy, String appDeveloped, String pubId, String interstitialId, String bannerId, String adInterstitial, String adBanner, String interAdClick) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appDescription = appDescription;
        this.appVersion = appVersion;
        this.appAuthor = appAuthor;
        this.appContact = appContact;
        this.appEmail = appEmail;
        this.appWebsite = appWebsite;
        this.privacyPolicy = privatePolicy;
        this.developedBy = appDeveloped;
        this.publisherId = pubId;
        this.interstitialAdId = interstitialId;
        this.bannerAdId = bannerId;
        this.interstitialAdEnabled = adInterstitial;
        this.bannerAdEnabled = adBanner;
        this.interstitialAdClick = interAdClick;
    }
}
