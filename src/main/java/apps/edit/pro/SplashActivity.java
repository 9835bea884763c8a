/*
 * Shows a full-screen splash while an interstitial ad loads, then opens the app's main screen and
 * finishes. SplashAdHolder starts loading the ad as soon as it is built and carries the readiness
 * flags that SplashAdListener sets. The delayed runnable reads those flags to decide whether to
 * show the ad over the main screen. onDestroy drops the pending runnable, so a splash closed early
 * never launches anything.
 */
package apps.edit.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity;

import com.facebook.ads.InterstitialAd;

import unnamed.BaseActivity;
import unnamed.SplashAdListener;

public class SplashActivity extends BaseActivity
{

    public final String tag = SplashActivity.class.getSimpleName();
    public SplashAdHolder interstitial;
    /**
     * Created while onCreate runs, so the delayed runnable runs on that same UI thread and may
     * start activities and show the ad directly.
     */
    public Handler handler = new Handler();

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getTitleBar().hide();
        setContentView(R.layout.activity_splash);
        interstitial = new SplashAdHolder(this, getString(R.string.fb_intrestial));
        // After 6000 ms the main screen is started first. The interstitial is then shown on top of
        // it only if the listener has already set adReady and fbReady; otherwise this screen moves
        // on with no ad. Either way the splash then finishes; leaving it earlier cancels the move.
        handler.postDelayed(new Runnable()
        {
            @Override public void run()
            {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                final SplashAdHolder data = interstitial;
                if (data.adReady)
                {
                    // Only the fbReady case shows anything; an audienceReady holder just logs, and
                    // the splash then finishes with no ad.
                    if (data.fbReady)
                    {
                        Log.e(tag, "Fb ready show->" + data.context);
                        data.interstitialAd.show();
                    } else if (data.audienceReady)
                    {
                        Log.e(tag, "Am ready show->" + data.context);
                    }
                }
                finish();
            }
        }, 6000);
    }

    @Override public void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Holds one ad request and the flags that describe its state. The constructor calls loadAd at
     * once, so every flag stays false until the listener it registers updates them.
     */
    public class SplashAdHolder
    {
        public Context context;
        public String placementId;
        public InterstitialAd interstitialAd;
        public boolean adReady = false;
        public boolean fbReady = false;
        public boolean audienceReady = false;
        public boolean shown;

        public SplashAdHolder(Context context, String id)
        {
            this.context = context;
            this.placementId = id;
            Log.e(tag, "Constuctor->" + context);
            this.interstitialAd = new InterstitialAd(context, placementId);
            this.interstitialAd.setAdListener(new SplashAdListener(this));
            this.interstitialAd.loadAd();
        }
    }
}
