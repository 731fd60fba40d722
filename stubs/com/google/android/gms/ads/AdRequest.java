/*
 * Stand-in for the ad SDK's AdRequest, which is not served here: an empty request that the
 * consent stand-in hands to AdView and InterstitialAd.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
