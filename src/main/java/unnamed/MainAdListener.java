/*
 * An ad listener bound to the photo home's MainAdHolder: a load sets adReady and fbReady, and the
 * interstitial appearing on screen sets shown.
 */
package unnamed;

import apps.edit.pro.glitchcamera.MainActivity;

import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * The only writer of the photo home holder's flags.
 */
public class MainAdListener implements AdListener {
    public final MainActivity.MainAdHolder holder;

    public MainAdListener(MainActivity.MainAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        holder.adReady = true;
        holder.fbReady = true;
    }

    @Override
    public void onInterstitialDisplayed(InterstitialAd ad) {
        // shown is set only when the ad is actually displayed, not when it merely loads.
        holder.shown = true;
    }
}
