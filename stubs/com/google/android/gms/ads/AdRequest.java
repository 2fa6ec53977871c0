/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an ad request that carries
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
