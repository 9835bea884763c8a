/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: what an interstitial
 * reports to the app's listener.
 */
package com.facebook.ads;

public interface AdListener
{
    void onAdLoaded(InterstitialAd ad);

    default void onError(InterstitialAd ad, String message)
    {
    }

    default void onInterstitialDisplayed(InterstitialAd ad)
    {
    }
}
