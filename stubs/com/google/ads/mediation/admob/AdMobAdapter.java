package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads AdMob adapter class, which the app names only as the key of
 * its request extras.
 */
public class AdMobAdapter {
}
