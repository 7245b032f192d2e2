/*
 * A plain value object, built by the constructor in code or filled by Gson from remote config.
 * Gson fills fields by name, so these names must match the JSON keys.
 */
package pl.braderex.astrocalendarium.models;

/**
 * One internal banner: an id for analytics, an image from a URL or a bundled resource, and the page
 * a click opens. Remote config ads carry no resource, so their imageResId stays 0.
 */
public class InternalAd {
    private String id;
    private String imageUrl;
    private String targetUrl;
    /**
     * 0 is never a valid resource id, so it can stand for no bundled image.
     */
    private int imageResId;

    public InternalAd(String id, String imageUrl, String targetUrl, int imageResId) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.imageResId = imageResId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getImageResId() {
        return imageResId;
    }
}
