/*
 * Turns the video at AppState.videoUri into a new glitched mp4, then opens the player on it.
 * onCreate sets up the render view and starts a plain thread that runs glitchVideo; an exception
 * there is logged and closes the screen. glitchVideo samples a frame every FRAME_STEP_MS and
 * builds the recorder from the first frame it can read, with the filter at
 * FilterThumbAdapter.selectedIndex. Each later frame is fed through that recorder. When the loop
 * ends, it stops recording, writes the result into AppState and posts OpenPlayerTask to the UI
 * thread.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import apps.edit.pro.R;

import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import unnamed.AppState;
import unnamed.CommonUtil;
import unnamed.FilterFactory;
import unnamed.FilterRenderer;
import unnamed.FilterThumbAdapter;
import unnamed.OpenPlayerTask;
import unnamed.RecorderBuilderFactory;

/**
 * Glitches the video at AppState.videoUri with the filter last chosen in the camera screen's strip,
 * off the UI thread, then opens Play on the new glitch video.
 */
public class VideoEdit extends Activity {

    /**
     * Frames are taken from the video this far apart.
     */
    public static final long FRAME_STEP_MS = 100;

    public SurfaceFitView renderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        renderView = findViewById(R.id.verender_view);
        // Only the frames glitchVideo hands over are rendered and recorded.
        renderView.setRenderMode(0);
        // Extraction and recording loop over the whole video, so they run here and not on the UI
        // thread; finish() on failure leaves the screen instead of waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    glitchVideo();
                } catch (Exception e) {
                    CommonUtil.log("EEE", e.toString());
                    finish();
                }
            }
        }).start();
    }

    public void glitchVideo() throws Exception {
        // The millisecond timestamp gives each run its own file in the folder MyCreation lists.
        String path = CommonUtil.getOutputFolder(this) + "/glitch-" + System.currentTimeMillis() + ".mp4";
        FilterRenderer recorder = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(this, AppState.videoUri);
            // The duration metadata is a string of milliseconds, which sets the loop's unit.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // With the 100 ms step, a 2050 ms video samples times 0, 100, ..., 2000, which is 21
            // frames.
            for (long time = 0; time < duration; time += FRAME_STEP_MS) {
                // getFrameAtTime takes microseconds, hence the ×1000; OPTION_CLOSEST asks for the
                // frame nearest that time rather than the nearest sync frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                // The preview size must be set before createFilter, because FilterFactory sizes
                // the filter from AppState.previewWidth and previewHeight; no touch is ever sent,
                // so the effect stays at the frame centre.
                if (recorder == null) {
                    AppState.previewWidth = frame.getWidth();
                    AppState.previewHeight = frame.getHeight();
                    recorder = RecorderBuilderFactory.create(frame)
                            .addFilter(new FilterFactory(this).createFilter(FilterThumbAdapter.selectedIndex))
                            .into(renderView);
                    recorder.setOutputPath(path);
                    recorder.setRecordVideo(true);
                    recorder.startRecording();
                } else {
                    // Later frames replace the source bitmap and are rendered through the same
                    // filter into the running recording.
                    recorder.source.frame = frame;
                    recorder.render();
                }
            }
        }
        recorder.stopRecording();
        // A mediaType of 1 makes Play treat mediaPath as a video; starting Play must happen on the
        // UI thread, hence runOnUiThread.
        AppState.mediaType = 1;
        AppState.mediaPosition = 0;
        AppState.mediaPath = path;
        runOnUiThread(new OpenPlayerTask(this));
    }
}
