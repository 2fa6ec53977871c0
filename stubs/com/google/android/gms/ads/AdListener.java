/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the ad callbacks, each empty.
 * The stand-ins call a() when an ad has loaded and c() when an interstitial is closed.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
