/*
 * Stand-in for the Audience Network interstitial, which is not rebuilt here. There is no ad
 * server, so loadAd always reports that no ad was filled; only a test's own call to the listener
 * may report an ad as loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd
{
    public final Context context;
    public final String placementId;
    public AdListener listener;

    public InterstitialAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        listener.onError(this, "No fill");
    }

    public void show()
    {
        listener.onInterstitialDisplayed(this);
    }

    /**
     * Drops the listener, and with it the screen that it reports to.
     */
    public void destroy()
    {
        listener = null;
    }
}
