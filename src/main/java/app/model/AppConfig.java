/*
 * Holds app details and ad settings, each field mapped to a JSON key by Gson's SerializedName.
 * AppUtils and ConsentManager read the object through AppState.appConfig: the publisher ID goes to
 * the consent lookup, and the interstitial fields decide whether and how often an ad is shown.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("app_name")
    public String appName = "";
    @SerializedName("app_logo")
    public String appLogo = "";
    @SerializedName("app_description")
    public String appDescription = "";
    @SerializedName("app_version")
    public String appVersion = "";
    @SerializedName("app_author")
    public String appAuthor = "";
    @SerializedName("app_contact")
    public String appContact = "";
    @SerializedName("app_email")
    public String appEmail = "";
    @SerializedName("app_website")
    public String appWebsite = "";
    @SerializedName("app_privacy_policy")
    public String privacyPolicy = "";
    @SerializedName("app_developed_by")
    public String developedBy = "";
    @SerializedName("publisher_id")
    public String publisherId = "";
    @SerializedName("interstital_ad_id")
    public String interstitialAdId = "";
    @SerializedName("banner_ad_id")
    public String bannerAdId = "";
    /**
     * Interstitials run only when this holds exactly the string "true", because AppUtils compares
     * it with equals; "True" or "1" turn them off.
     */
    @SerializedName("interstital_ad")
    public String interstitialAdEnabled = "true";
    @SerializedName("banner_ad")
    public String bannerAdEnabled = "true";
    /**
     * AppUtils parses this with Integer.parseInt as the ad interval, so "5" shows an ad on every
     * fifth page load; a non-numeric value throws NumberFormatException, and "0" makes the modulo
     * throw ArithmeticException.
     */
    @SerializedName("interstital_ad_click")
    public String interstitialAdClick = "5";

    /**
     * Assigns the arguments in order, so privatePolicy fills privacyPolicy and pubId fills
     * publisherId; a null argument replaces the field's default.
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
