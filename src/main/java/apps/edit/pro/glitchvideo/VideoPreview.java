/*
 * Plays the video whose path arrives in the "selvideo" extra, in a VideoView with the standard
 * play controls.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import apps.edit.pro.R;

/**
 * Plays the video whose path MyCreation passes in extra "selvideo"; Back returns to the grid.
 */
public class VideoPreview extends Activity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoView = findViewById(R.id.vvpreview);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controller's bar over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("selvideo"));
        videoView.start();
    }
}
