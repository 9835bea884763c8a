/*
 * Home screen that shows a banner ad, a scaled logo and two buttons. One button opens the
 * recorder, Camera2VideoActivity on Lollipop and later or CameraVideoActivity before. The other
 * opens MyCreation and, if an interstitial is ready, shows it. InterstitialManager starts loading
 * an interstitial as soon as it is built and passes itself to InterstitialAdListener; its ready
 * flags are read only in the creation click handler. onResume replaces the manager, and onDestroy
 * destroys both ads.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import unnamed.InterstitialAdListener;

public class MainActivity extends Activity {

    public final String logTag = MainActivity.class.getSimpleName();
    public AdView bannerAd;
    /**
     * Replaced on every onResume, so it always refers to the latest interstitial load.
     */
    public InterstitialManager interstitialManager;
    public ImageView logoView;
    public ImageView createButton;
    public ImageView creationButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This starts the MainActivity of the glitchvideomakerglitchphotoeditor package, not this
        // class.
        Intent i = new Intent(MainActivity.this, apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads
        interstitialManager = new InterstitialManager(MainActivity.this, getString(R.string.fb_intrestial));
        bannerAd = new AdView(MainActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container_nnnn);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        createButton = findViewById(R.id.create);
        creationButton = findViewById(R.id.creation);
        logoView = findViewById(R.id.logo);

        // Sizes of 250x300 on the 1080x1920 reference; a 720x1280 screen gets 166x200 px.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(250 * getResources().getDisplayMetrics().widthPixels / 1080, 300 * getResources().getDisplayMetrics().heightPixels / 1920);
        createButton.setLayoutParams(btnParams);
        creationButton.setLayoutParams(btnParams);

        // Full width, with a height of 1046 on the 1920 reference.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 1046 * getResources().getDisplayMetrics().heightPixels / 1920);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoView.setLayoutParams(logoParams);


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 21 and later get the Camera2 screen.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    startActivity(new Intent(MainActivity.this, Camera2VideoActivity.class));
                else
                    startActivity(new Intent(MainActivity.this, CameraVideoActivity.class));
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyCreation starts first, so a ready interstitial shows over it. Only the fbReady
                // branch shows an ad, and only when adReady is also set.
                startActivity(new Intent(MainActivity.this, MyCreation.class));
                if (interstitialManager.adReady) {
                    if (interstitialManager.fbReady) {
                        Log.e(logTag, "Fb ready show->" + interstitialManager.context);
                        interstitialManager.interstitialAd.show();
                    } else if (interstitialManager.amReady) {
                        Log.e(logTag, "Am ready show->" + interstitialManager.context);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the manager on every resume, so each return to this screen begins a new
        // interstitial load. The manager created in onCreate is destroyed at the first onResume.
        interstitialManager.interstitialAd.destroy();
        interstitialManager = new InterstitialManager(MainActivity.this, getString(R.string.fb_intrestial));
    }

    @Override
    public void onDestroy() {
        // Both ads are destroyed before the activity is torn down.
        bannerAd.destroy();
        interstitialManager.interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Holds one interstitial load for a placement. The ready flags start false, and the listener
     * built in the constructor receives this manager.
     */
    public class InterstitialManager {

        public Context context;
        public InterstitialAd interstitialAd;
        public boolean adReady = false;
        public String placementId;
        public boolean fbReady = false;
        public boolean amReady = false;
        public boolean adLoading;

        /**
         * Loading begins in the constructor, so every new manager makes a fresh ad request.
         */
        public InterstitialManager(Context mcontext, String placementid) {
            context = mcontext;
            placementId = placementid;
            Log.e(logTag, "Constuctor->" + context);
            // Create the InterstitialAd for the placement.
            interstitialAd = new InterstitialAd(context, placementId);

            // Set the AdListener and start loading.
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            interstitialAd.loadAd();
        }
    }
}
