/*
 * Stand-in for the ad SDK's AdListener, which is not served here: the callback that an
 * InterstitialAd calls when it closes.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
