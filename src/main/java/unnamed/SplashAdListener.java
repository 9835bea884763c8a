/*
 * An ad listener bound to SplashActivity's SplashAdHolder: a load sets adReady and fbReady, and
 * the interstitial appearing on screen sets shown.
 */
package unnamed;

import apps.edit.pro.SplashActivity;

import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * The only writer of the splash holder's flags.
 */
public class SplashAdListener implements AdListener {
    public final SplashActivity.SplashAdHolder holder;

    public SplashAdListener(SplashActivity.SplashAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        holder.adReady = true;
        holder.fbReady = true;
    }

    @Override
    public void onInterstitialDisplayed(InterstitialAd ad) {
        // LaunchTest takes shown as proof that the interstitial appeared after a reported load.
        holder.shown = true;
    }
}
