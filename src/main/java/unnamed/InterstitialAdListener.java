/*
 * An ad listener for the video home's InterstitialManager; only onAdLoaded is overridden here, and
 * it marks the manager ready once an interstitial loads.
 */
package unnamed;

import apps.edit.pro.glitchvideo.MainActivity;

import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * The only writer of the video home manager's flags.
 */
public class InterstitialAdListener implements AdListener {
    public final MainActivity.InterstitialManager manager;

    public InterstitialAdListener(MainActivity.InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Both flags are set together on the same load event.
        manager.adReady = true;
        manager.fbReady = true;
    }
}
