/*
 * Shows one saved result chosen through AppState. mediaType 0 decodes mediaPath as a bitmap into
 * the image panel; any other value plays it in a VideoView with a MediaController and starts
 * playback once it is prepared. Delete removes the file and leaves, and the two share methods send
 * the path through a chooser. Back always goes to MainActivity, not to the previous screen.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import apps.edit.pro.R;

import java.io.File;

import unnamed.AppState;
import unnamed.BitmapDisplayTask;
import unnamed.CommonUtil;

public class Play extends Activity {

    public ImageView mainImage;
    public Context context;
    public LinearLayout imageLayout;
    public int mode;
    public String videoPath;
    public VideoView videoView;
    public ImageView videoDeleteButton;
    public ImageView videoShareButton;
    public LinearLayout videoLayout;
    public ImageView backButton;

    public void back(View v) {
        onBackPressed();
    }

    /**
     * Each of the three outcomes shows a message, and only a successful delete leaves the screen.
     */
    public void delete(View v) {
        File f = new File(videoPath);
        if (!f.exists()) {
            CommonUtil.showMessage(context, "Sorry,Glitch not Exist");
        } else {
            if (f.delete()) {
                CommonUtil.showMessage(context, "Glitch Deleted");
                // Goes to MainActivity through the override below.
                onBackPressed();
            } else {
                CommonUtil.showMessage(context, "Error while deleting glitch");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // No super call, so starting MainActivity and finishing is the whole back behavior.
        Intent i = new Intent(Play.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        context = this;
        imageLayout = findViewById(R.id.linearimage);
        videoLayout = findViewById(R.id.linearvideo);
        mainImage = findViewById(R.id.ivmain);
        videoView = findViewById(R.id.vvmain);
        videoDeleteButton = findViewById(R.id.ivvdelete);
        videoShareButton = findViewById(R.id.ivvshare);
        backButton = findViewById(R.id.btnback);

        // 80 on the 1080x1920 reference, shared by the delete, share and back buttons.
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(80 * getResources().getDisplayMetrics().widthPixels / 1080, 80 * getResources().getDisplayMetrics().heightPixels / 1920);
        videoDeleteButton.setLayoutParams(shareParams);
        videoShareButton.setLayoutParams(shareParams);
        backButton.setLayoutParams(shareParams);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Set by the caller before starting this screen; CameraVideoActivity.capture sets
        // mediaType 1 and the new file's path.
        mode = AppState.mediaType;
        videoPath = AppState.mediaPath;
        if (mode == 0) {
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            // BitmapFactory returns null when the file cannot be decoded; the task is posted so it
            // runs after the view is attached.
            Bitmap bmp = BitmapFactory.decodeFile(videoPath);
            mainImage.post(new BitmapDisplayTask(this, bmp));
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            videoView.setVideoPath(videoPath);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new PreparedListener());
            videoView.setOnCompletionListener(new CompletionListener());
            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // Empty VM policy so file:// URIs can be shared
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            // Playback starts again whenever the player reports a new video size.
            mp.setOnVideoSizeChangedListener(new PreparedListener.VideoSizeListener());
        }

        public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mp.start();
            }
        }
    }

    /**
     * Does nothing, so playback simply stops at the end.
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }

    public void shareimage(View v) {
        // Shares the file as image/jpeg, whatever the file is.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        Uri screenshotUri = Uri.fromFile(new File(videoPath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        context.startActivity(Intent.createChooser(shareIntent, "Share Pic"));
    }

    public void vDelete(View v) {
        // delete does not use its View argument, so null is enough.
        delete(null);
    }

    public void videoshare(View v) {
        Uri myUri = Uri.parse("file:///"+videoPath);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts a stream be offered in the chooser.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        context.startActivity(Intent.createChooser(shareIntent, "Share File"));
    }
}
