/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the banner size that the app
 * names.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * This size holds no dimensions in this stub, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
