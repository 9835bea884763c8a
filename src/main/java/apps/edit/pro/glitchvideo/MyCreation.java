/*
 * Lists saved recordings in a grid. loadVideos scans a fixed folder on external storage for files
 * named glitch*.mp4 and orders them by reverse name. A tap opens VideoPreview with the file's path
 * in the selvideo extra. A banner ad sits at the top, and back brings the existing main screen
 * forward.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.CommonUtil;
import unnamed.VideoGridAdapter;

public class MyCreation extends Activity {


    public GridView gridView;
    /**
     * Fixed folder under external storage; loadVideos creates it if it is missing.
     */
    public static String outputFolder = Environment.getExternalStorageDirectory() + "/Focos Camera/Glitch Video/";
    /**
     * Shared by the grid adapter and the click listener, so a tap's position indexes the same list
     * the grid shows.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public Context context = this;
    public VideoGridAdapter videoAdapter;
    public ImageView backButton;
    public AdView bannerAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(context, MainActivity.class);
        // The main screen below is brought back, not opened a second time.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Clears the list first so a repeat call does not add duplicates; it needs bindViews to have
     * run because it sets a listener on gridView.
     */
    public void loadVideos() {
        videoPaths.clear();
        File f = new File(outputFolder);
        if (!f.exists()) {
            f.mkdirs();
        }

        File[] files = f.listFiles();
        // listFiles() returns null when the folder cannot be read
        if (files == null) {
            files = new File[0];
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String extension = "";
            try {
                // With no dot, lastIndexOf gives -1 and the whole name becomes the extension,
                // which then fails the mp4 test.
                extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            } catch (Exception e) {

            }
            String fileName = files[i].getName();
            // The extension test ignores case but the prefix test does not: glitch-1.MP4 is kept,
            // Glitch-1.mp4 is not.
            if (extension.equalsIgnoreCase("mp4") && fileName.startsWith("glitch")) {
                videoPaths.add(files[i].getPath());
            }
        }
        // Reverse name order puts larger timestamps first when they have the same number of
        // digits, so glitch-1700.mp4 comes before glitch-1600.mp4.
        Collections.sort(videoPaths, Collections.reverseOrder());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String videoPath = videoPaths.get(position);
                Intent imgIntent = new Intent(context, VideoPreview.class);
                imgIntent.putExtra("selvideo", videoPath);
                startActivity(imgIntent);
            }
        });
    }

    public void bindViews() {
        gridView = findViewById(R.id.grid);
        backButton = findViewById(R.id.btnback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        bannerAd = new AdView(MyCreation.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container_nnnnn);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        // Views must be bound before the layout code and loadVideos use them.
        bindViews();

        RelativeLayout.LayoutParams backParams = CommonUtil.scaledRelativeParams(80, 80, context);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The list is filled before the adapter is built, so the grid shows files from the start.
        loadVideos();
        videoAdapter = new VideoGridAdapter(context, R.layout.grid_ad, videoPaths);
        gridView.setAdapter(videoAdapter);
    }
}
