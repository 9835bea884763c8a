/*
 * Home screen of the glitch camera: it shows a banner and keeps an interstitial ready. Its Create
 * button opens a dialog that chooses between the camera and the gallery. Either result is handed
 * to the crop screen through the static CommonUtil.sharedUri rather than through an intent extra.
 * The other buttons open saved creations, share or rate the app's Play Store page, and show the
 * interstitial when it is ready. captureUri is kept across recreation so that a camera result can
 * still find the row inserted for it.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import unnamed.CommonUtil;
import unnamed.MainAdListener;

public class MainActivity extends Activity
{
    public final String TAG = MainActivity.class.getSimpleName();
    public static Uri selectedImageUri;
    public Uri captureUri;
    public ImageView createButton;
    public ImageView creationsButton;
    public ImageView privacyButton;
    public ImageView logoView;
    public ImageView cameraButton;
    public ImageView galleryButton;
    public ImageView shareButton;
    public ImageView ratingButton;
    public MainAdHolder interstitial;
    public AdView bannerAd;

    /**
     * Inserts an empty MediaStore image row first and passes its Uri as EXTRA_OUTPUT, so the
     * camera app writes the full photo there. Request code 777 routes the result in
     * onActivityResult. If no camera app resolves the intent, nothing is inserted or started.
     */
    public void launchCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            final String fileType = "image/jpeg";
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, fileType);
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            // These grants let the camera app read and write the Uri that this app inserted.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 777);
        }
    }

    /**
     * ACTION_PICK returns the picked image's Uri under request code 111; a failure to start the
     * picker is only logged.
     */
    public void launchGallery()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 111);

        } catch (Exception exp)
        {
            Log.i("Error", exp.toString());
        }

    }

    /**
     * Any request code other than 111 or 777 is ignored. A cancelled gallery pick or a null result
     * intent leaves sharedUri unchanged and starts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (data != null)
                {
                    selectedImageUri = data.getData();
                    CommonUtil.sharedUri = selectedImageUri;
                    startActivity(new Intent(this, Sivraman_CropActivity.class));
                }
            }
        } else if (requestCode == 777)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                CommonUtil.sharedUri = captureUri;
                startActivity(new Intent(this, Sivraman_CropActivity.class));
            } else
            {
                // No photo was taken, so the row inserted for it is removed again.
                getContentResolver().delete(captureUri, null, null);
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        // The default back handling already finishes this activity; the app's other MainActivity
        // is then started in its place, whatever screen was below.
        super.onBackPressed();
        Intent intent = new Intent(MainActivity.this, apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainp);
        // Restores the Uri of the row inserted before the camera opened. If the activity was
        // recreated meanwhile, a 777 result can still pass on that row or delete it.
        if (savedInstanceState != null)
        {
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
        // onResume also runs after onCreate and builds a new holder there. A first launch
        // therefore creates two holders and two load requests; the first is destroyed and the
        // field keeps the later one.
        interstitial = new MainAdHolder(this, getString(R.string.fb_intrestial));
        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container_nn);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
        createButton = findViewById(R.id.create);
        creationsButton = findViewById(R.id.creation);
        logoView = findViewById(R.id.logo);
        shareButton = findViewById(R.id.shary);
        ratingButton = findViewById(R.id.raty);
        privacyButton = findViewById(R.id.pp);
        //here Width and Hieght set...
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 250 / 1080, getResources().getDisplayMetrics().heightPixels * 300 / 1920);
        //ImageView Width and Hieghts
        createButton.setLayoutParams(params);
        creationsButton.setLayoutParams(params);
        shareButton.setLayoutParams(params);
        ratingButton.setLayoutParams(params);
        privacyButton.setLayoutParams(params);
        // Full screen width, and 1046/1920 of the screen height; on a 1280 px tall screen that is
        // 697 px.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 1046 / 1920);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoView.setLayoutParams(logoParams);
        createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.jlyst_act_main);
                // These fields are reassigned to the new dialog's buttons every time Create is
                // pressed.
                cameraButton = dialog.findViewById(R.id.button1);
                galleryButton = dialog.findViewById(R.id.button2);
                RelativeLayout.LayoutParams dialogButtonParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 250 / 1080, getResources().getDisplayMetrics().heightPixels * 300 / 1920);
                cameraButton.setLayoutParams(dialogButtonParams);
                galleryButton.setLayoutParams(dialogButtonParams);
                galleryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        launchGallery();
                        dialog.dismiss();
                    }
                });
                cameraButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        launchCamera();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        creationsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The creations screen is started first, so a ready interstitial is shown on top
                // of it. As on the splash, only the fbReady case shows the ad. Returning here runs
                // onResume, which replaces the holder anyway.
                startActivity(new Intent(MainActivity.this, MyCreation1.class));
                final MainAdHolder data = interstitial;
                if (data.adReady)
                {
                    if (data.fbReady)
                    {
                        Log.e(TAG, "Fb ready show->" + data.context);
                        data.interstitialAd.show();
                    } else if (data.audienceReady)
                    {
                        Log.e(TAG, "Am ready show->" + data.context);
                    }
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both share and rate build the same store link from this app's package name.
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(shareIntent, "Share using"));

            }
        });
        ratingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume replaces the holder and starts a fresh load. Any readiness flags set on the
        // previous holder are dropped, and its ad is destroyed.
        interstitial.interstitialAd.destroy();
        interstitial = new MainAdHolder(this, getString(R.string.fb_intrestial));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
    }

    /**
     * Releases the banner and the ad of whichever holder is current at this point.
     */
    @Override
    public void onDestroy()
    {
        bannerAd.destroy();
        interstitial.interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Same shape as the splash holder. MainAdListener receives the holder so that it can set the
     * flags that the creations button reads.
     */
    public class MainAdHolder
    {
        public Context context;
        public String placementId;
        public boolean shown;
        public InterstitialAd interstitialAd;
        public boolean adReady = false;
        public boolean fbReady = false;
        public boolean audienceReady = false;

        public MainAdHolder(Context context, String id)
        {
            this.context = context;
            this.placementId = id;
            Log.e(TAG, "Constuctor->" + context);
            this.interstitialAd = new InterstitialAd(context, placementId);
            this.interstitialAd.setAdListener(new MainAdListener(this));
            this.interstitialAd.loadAd();
        }
    }
}
