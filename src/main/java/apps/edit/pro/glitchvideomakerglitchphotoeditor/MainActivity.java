/*
 * Shows the hub layout and sends its two buttons to the photo part's home and the video part's
 * home.
 */
package apps.edit.pro.glitchvideomakerglitchphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import apps.edit.pro.R;

/**
 * The hub: opens the photo part or the video part.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub);
    }

    /**
     * Takes the clicked View, as an XML onClick handler must; LaunchTest reaches this through a
     * click on R.id.photo, and reaches video through R.id.video.
     */
    public void photo(View v) {
        startActivity(new Intent(this, apps.edit.pro.glitchcamera.MainActivity.class));
    }

    public void video(View v) {
        startActivity(new Intent(this, apps.edit.pro.glitchvideo.MainActivity.class));
    }
}
