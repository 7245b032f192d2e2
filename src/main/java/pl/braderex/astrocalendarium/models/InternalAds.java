/*
 * Gson fills ads by field name, and it stays null when the JSON lacks that key.
 */
package pl.braderex.astrocalendarium.models;

/**
 * The "astro_ads" remote config value, as Gson reads it: {"ads": [{"id", "imageUrl", "targetUrl"}, ...]}.
 */
public class InternalAds {
    private InternalAd[] ads;

    public InternalAd[] getAds() {
        return ads;
    }
}
