/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the ad callbacks, each empty.
 * The stand-ins call onAdLoaded() when an ad has loaded and onAdClosed() when an interstitial is
 * closed.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
