/*
 * Lists the images saved in the "Glitch Image" folder under CommonUtil's storage root as a grid,
 * with a banner ad above. Paths are sorted in reverse string order. A tap passes the whole path
 * list and the tapped index to MyPreview, so both screens use the same ordering. Back, or the back
 * view, returns to this package's MainActivity.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.edit.pro.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.CommonUtil;
import unnamed.GalleryAdapter;

public class MyCreation1 extends Activity
{
    public ImageView backButton;
    public AdView bannerAd;
    public GridView gridView;
    public File[] files;
    public GalleryAdapter imageAdapter;
    public ArrayList<String> filePaths;

    @Override
    public void onBackPressed()
    {
        // Back always returns to this package's MainActivity, the one below if there is one, and
        // finishes the grid.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * Does the same thing as the back key for the view whose id is back; clicks on any other view
     * do nothing.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.back)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ashley_spinner_color_activity_my_creationp);
        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container_nnn);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
        gridView = findViewById(R.id.grid_view1);
        backButton = findViewById(R.id.back);
        // Scaled from an 80x80 design at 1080x1920; on a 720x1280 screen this is 53x53 px.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
        backButton.setLayoutParams(backParams);
        String file_path1 = CommonUtil.getStorageRoot(this) + "/" + "Glitch Image";
        File f1 = new File(file_path1);
        // If the folder doesn't exist, no adapter is set and the grid stays empty.
        if (f1.isDirectory())
        {
            files = f1.listFiles();
            if (files != null)
            {
                filePaths = new ArrayList<>();
                for (File file : files)
                {
                    filePaths.add(file.getAbsolutePath());
                    // The list is re-sorted after each add, which leaves the same order as one
                    // sort at the end: descending by absolute path. For example, ".../img_2.jpg"
                    // comes before ".../img_10.jpg", because '2' sorts after '1'.
                    Collections.sort(filePaths, Collections.reverseOrder());
                }
            }
            imageAdapter = new GalleryAdapter(this, filePaths);
            gridView.setAdapter(imageAdapter);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(MyCreation1.this, MyPreview.class);
                // The preview receives the full sorted list plus the index, so it can look up the
                // same entry and open the same file.
                intent.putExtra("filepath", filePaths);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
