/*
 * Robolectric tests of the app start. They check that the splash opens the hub at 6 s and not
 * before, and that leaving it early opens nothing. They check that its interstitial shows only
 * after its listener reports a load. They check that the hub's two buttons reach the photo and
 * video homes.
 */
package apps.edit.pro;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheHubAfterSixSecondsAndNotBefore() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = (SplashActivity) Drive.launch();
        // Subtracts the clock time the launch itself used, so idling stops 1 ms short of 6000 ms
        // after start and the timer cannot have fired yet.
        Drive.idle(5999 - (SystemClock.uptimeMillis() - start));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The last millisecond crosses the 6000 ms mark, so the hub must open now.
        Drive.idle(1);
        assertEquals(apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity.class, Drive.next(splash).getClass());
        // The splash ends itself after opening the hub.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashWithinSixSecondsOpensNothing() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Drive.idle(1000);
        // Back and a full teardown inside the 6 s must cancel the pending open, checked by idling
        // well past the mark.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Drive.idle(6000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsOnlyWhenItsListenerReportedALoad() {
        SplashActivity unfilled = (SplashActivity) Drive.launch();
        Drive.idle(6000);
        // The listener was never called, so neither flag is set even after the delay.
        assertFalse(unfilled.interstitial.adReady);
        assertFalse(unfilled.interstitial.shown);

        SplashActivity filled = (SplashActivity) Drive.launch();
        // Calling the listener directly plays the part of a filled ad before the 6 s elapse.
        filled.interstitial.interstitialAd.listener.onAdLoaded(filled.interstitial.interstitialAd);
        Drive.idle(6000);
        assertTrue(filled.interstitial.shown);
    }

    @Test
    public void hubControlsOpenThePhotoAndVideoParts() {
        Activity hub = Drive.hub();
        // Drive.click returns whatever the hub started last, so each assert checks its own button.
        assertEquals(apps.edit.pro.glitchcamera.MainActivity.class, Drive.click(hub, R.id.photo).getClass());
        assertEquals(apps.edit.pro.glitchvideo.MainActivity.class, Drive.click(hub, R.id.video).getClass());
    }
}
