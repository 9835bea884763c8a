/*
 * Records filtered camera video with the legacy Camera API. openCamera opens a camera and builds a
 * recorder that draws into the SurfaceFitView with a pass-through filter, then 500 ms later
 * DelayedPreviewStarter swaps in the chosen filter and shows the view. capture toggles recording
 * and, on stop, passes the new file to Play through AppState; picking a thumbnail in the
 * horizontal list replaces the recorder's filter the same way. onPause stops any recording and
 * releases the camera, and onResume reopens it. Raw orientation updates go through snapRotation,
 * which keeps its last snapped angle in the orientation field.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppState;
import unnamed.CommonUtil;
import unnamed.FilterEffect;
import unnamed.FilterFactory;
import unnamed.FilterRenderer;
import unnamed.FilterThumbAdapter;
import unnamed.PassThroughFilter;
import unnamed.RecorderBuilderFactory;
import unnamed.RecyclerItemClickListener;
import unnamed.ScaleMode;

public class CameraVideoActivity extends Activity {

    /**
     * Set by openCamera and reset to null by releaseCamera, so a null value means no camera is
     * held.
     */
    public Camera camera;
    public SurfaceFitView renderView;
    /**
     * Rebuilt on every openCamera and stays null until the first one runs.
     */
    public FilterRenderer recorder;
    public RecyclerView filterList;
    public FilterThumbAdapter filterAdapter;
    public ImageView switchCameraButton;
    public ImageView captureButton;
    /**
     * Path of the file being recorded or last recorded; capture sets it when starting and hands it
     * to Play when stopping.
     */
    public String vpath = null;
    public ImageView filterSwitchButton;
    /**
     * The one effect attached to the recorder; each swap removes it before adding the replacement
     * so two never stack.
     */
    public FilterEffect filter;
    public FilterFactory filterSource;
    /**
     * Index given to Camera.open; switchCamera cycles it and openCamera treats index 1 as the
     * front camera.
     */
    public int cameraIndex = 0;
    public LinearLayout bottomLayout;
    public ImageView galleryButton;
    public LinearLayout topLayout;
    public Context context;
    public ImageView backButton;
    public int screenWidth;
    public int screenHeight;
    public ArrayList<String> filterNames = new ArrayList<String>();

    public ImageView recordIndicator;
    /**
     * Position of the chosen filter, reapplied by DelayedPreviewStarter after each openCamera so
     * the choice survives a camera reopen.
     */
    public int selectedFilter;
    /**
     * Matched in onActivityResult to pick out the result of the video picker started by vimage.
     */
    public int requestCode = 102;

    public OrientationListener orientationListener;
    /**
     * Last snapped device angle, one of 0, 90, 180 or 270; starts at 0.
     */
    public int orientation;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Goes back by starting MainActivity explicitly and then finishing this screen.
        Intent i = new Intent(CameraVideoActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Posted 500 ms after openCamera, once renderView has been laid out, so AppState gets the
     * view's real width and height before the selected filter is created. It replaces the
     * pass-through placeholder and only then makes the preview visible.
     */
    public class DelayedPreviewStarter implements Runnable {
        @Override
        public void run() {
            recorder.removeFilter(filter);
            AppState.previewWidth = renderView.getWidth();
            AppState.previewHeight = renderView.getHeight();
            filter = filterSource.createFilter(selectedFilter);
            recorder.addFilter(filter);
            renderView.setVisibility(View.VISIBLE);
        }
    }

    public class PreviewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Touch points go to the current FilterFactory, which openCamera creates anew each
            // time.
            filterSource.handleTouch(event.getX(), event.getY());
            return true;
        }
    }


    /**
     * Snaps a raw angle to the nearest multiple of 90, but only after a move of at least 50
     * degrees from the current value; -1 means there is no current value, and snapping happens at
     * once. With current 0: 40 keeps 0, 60 gives 90, 300 gives 270.
     */
    public int snapRotation(int rotation, int currentScreenOrientation) {
        boolean isOrientationChanged = false;
        if (currentScreenOrientation == -1) {
            isOrientationChanged = true;
        } else {
            int dist = Math.abs(rotation - currentScreenOrientation);
            // Distance around the circle, so 350 against 0 counts as 10 and keeps 0.
            dist = Math.min(dist, 360 - dist);

            isOrientationChanged = (dist >= 50);
        }
        if (isOrientationChanged) {
            // Adding 45 before integer division rounds to the nearest quarter turn; % 360 folds
            // 360 back to 0, so 340 gives 385/90 = 4, then 360, then 0.
            return (((rotation + 45) / 90) * 90) % 360;
        }
        return currentScreenOrientation;
    }

    /**
     * Toggles recording. Stopping hands the file to Play through AppState: mediaType 1 selects
     * Play's video branch, and mediaPath is the file just written. Exceptions are only logged; the
     * button icon and indicator flip on a stop either way, but not when a start fails.
     */
    public void capture(View v) {
        if (recorder.isRecording()) {
            try {
                if (recorder != null) {
                    recorder.stopRecording();
                    AppState.mediaType = 1;
                    AppState.mediaPosition = 0;
                    AppState.mediaPath = vpath;
                    Intent i = new Intent(context, Play.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                CommonUtil.log("EEE", e.toString());
            }
            captureButton.setImageResource(R.drawable.click_presed);
            recordIndicator.setVisibility(View.GONE);

        } else {
            try {
                // The glitch- prefix and .mp4 ending match the filter MyCreation.loadVideos
                // applies to file names.
                vpath = CommonUtil.getOutputFolder(context) + "/glitch-" + System.currentTimeMillis() + ".mp4";
                if (recorder != null) {
                    recorder.setOutputPath(vpath);
                    recorder.setRecordAudio(true);
                    recorder.setRecordVideo(true);
                    recorder.startRecording();
                }
            } catch (Exception e) {
                CommonUtil.log("EEE", e.toString());
                return;
            }
            captureButton.setImageResource(R.drawable.click_presed00);
            recordIndicator.setVisibility(View.VISIBLE);


        }
    }

    public void filter(View v) {
        // The list starts hidden, as set in onCreate, and each call flips it.
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else {
            filterList.setVisibility(View.VISIBLE);
        }
    }

    public class ItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
        public ItemClickListener() {
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemClick(View view, int position) {
            // The choice is stored in the field and in the adapter's static selectedIndex, and the
            // list is refreshed to redraw its highlight.
            selectedFilter = position;
            FilterThumbAdapter.selectedIndex = position;
            filterAdapter.notifyDataSetChanged();
            recorder.removeFilter(filter);
            // Here the preview size comes from the recorder, while DelayedPreviewStarter uses the
            // view's laid-out size.
            AppState.previewWidth = recorder.width;
            AppState.previewHeight = recorder.height;
            filter = filterSource.createFilter(position);
            recorder.addFilter(filter);
        }
    }

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The listener reports ORIENTATION_UNKNOWN when the device lies near flat; skipping it
            // keeps the last snapped angle.
            if (orientation != ORIENTATION_UNKNOWN) {
                CameraVideoActivity.this.orientation = snapRotation(orientation,
                        CameraVideoActivity.this.orientation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker started by vimage, and only when a video was chosen.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The chosen video reaches VideoEdit through static AppState, not through intent
            // extras.
            AppState.videoUri = data.getData();
            Intent intent = new Intent(context, VideoEdit.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video);
        context = this;
        renderView = findViewById(R.id.cvrender_view);
        filterList = findViewById(R.id.cvrcvfilter);
        switchCameraButton = findViewById(R.id.cvswitch_camera);
        captureButton = findViewById(R.id.cvcapture);
        filterSwitchButton = findViewById(R.id.cvchange_filter);
        galleryButton = findViewById(R.id.ivvgallery);
        topLayout = findViewById(R.id.linearvtop);
        bottomLayout = findViewById(R.id.linearvbottom);
        recordIndicator = findViewById(R.id.ivrec);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        backButton = findViewById(R.id.backy);

        //Bottom Button Layout

        int buttonWidth = getResources().getDisplayMetrics().widthPixels * 140 / 1080;
        // Sizes scale from a 1080x1920 reference; on a 720x1280 screen, 140 gives 140*720/1080 =
        // 93 px wide and 140*1280/1920 = 93 px high. Multiplying first keeps integer division from
        // losing precision.
        int buttonHeight = getResources().getDisplayMetrics().heightPixels * 140 / 1920;


        // FilterSwitch
        LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        filterParams.gravity = Gravity.CENTER;
        // The same params object is reused for the gallery and capture buttons, so all three share
        // one size.
        filterSwitchButton.setLayoutParams(filterParams);

        // Gallery
        galleryButton.setLayoutParams(filterParams);
        // Capture

        captureButton.setLayoutParams(filterParams);


        // BackButton
        buttonWidth = getResources().getDisplayMetrics().widthPixels * 80 / 1080;
        // The back and switch-camera buttons use 80 on the reference screen, about 53 px on
        // 720x1280.
        buttonHeight = getResources().getDisplayMetrics().heightPixels * 80 / 1920;

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // SwitchCamera
        switchCameraButton.setLayoutParams(backParams);

        // Full screen width, with a height of 180 on the 1920 reference.
        bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 180 / 1920));

        int padding = (screenWidth * 20 / 1080);
        topLayout.setPadding(padding, padding, padding, padding);

        buttonWidth = screenWidth * 86 / 1080;
        buttonHeight = screenHeight * 30 / 1920;
        RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        recordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recordParams.setMargins(0, screenHeight * 10 / 1920, 0, 0);
        recordIndicator.setLayoutParams(recordParams);

        // Filter 0 starts selected, in both the field and the adapter's static index, so list and
        // preview agree.
        selectedFilter = 0;
        FilterThumbAdapter.selectedIndex = 0;
        renderView.setScaleType(ScaleMode.ScaleType.CENTER_CROP);
        renderView.setRenderMode(1);
        orientationListener = new OrientationListener(this);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        // Copies the AppState names into a resizable list that the adapter keeps.
        filterNames = new ArrayList<String>(Arrays.asList(AppState.filterNames));
        filterAdapter = new FilterThumbAdapter(context, filterNames);
        filterList.setAdapter(filterAdapter);
        filterList.setVisibility(View.GONE);
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new ItemClickListener()));
        renderView.setOnTouchListener(new PreviewTouchListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Orientation updates stop while the screen is not in front; onResume enables them again.
        orientationListener.disable();
        // A running recording is finished before the camera goes; onResume starts a new one.
        try {
            if (recorder != null && recorder.isRecording()) {
                recorder.stopRecording();
            }
        } catch (Exception e) {
            CommonUtil.log("EEE", e.toString());
        }
        // The camera is released on every pause so other apps can open it; onResume reopens it.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        // openCamera builds a new recorder that is not recording, so the capture call below takes
        // its start branch.
        openCamera(cameraIndex);
        // The screen still shows REC when a recording was finished by onPause.
        if (recordIndicator.getVisibility() == View.VISIBLE) {
            capture(captureButton);
        }
    }

    public void switchCamera(View v) {
        // Wraps around the device's camera count; with two cameras the index goes 0, 1, 0.
        cameraIndex = (cameraIndex + 1) % Camera.getNumberOfCameras();
        // The legacy API cannot open a camera that is still held, so the current one is released
        // first.
        releaseCamera();
        openCamera(cameraIndex);
    }

    public void vimage(View v) {
        try {
            // The camera is freed while the picker is in front; onResume reopens it on return.
            releaseCamera();
            Intent i = new Intent();
            i.setType("video/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            // The result arrives in onActivityResult under requestCode.
            startActivityForResult(Intent.createChooser(i, "Select Video"), requestCode);
        } catch (Exception e) {
            CommonUtil.log("EEE", e.toString());
        }
    }

    /**
     * open camera
     */
    public final void openCamera(int index) {
        // Each caller passes cameraIndex, which the code below also reads directly.
        camera = Camera.open(index);
        Camera.Parameters parameters = camera.getParameters();
        // Any orientation other than landscape takes the portrait setup.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            int rotation = 90;
            int degrees = 0;
            parameters.set("orientation", "portrait");
            // For the front camera the display turns by 360 minus the sensor angle to undo the
            // mirror; a sensor angle of 270 gives 90.
            if (cameraIndex == 1) {
                rotation = 270;
                degrees = info.orientation;
                degrees = 360 - degrees; // compensate the mirror
            } else { // back-facing
                rotation = 90;
                degrees = info.orientation;
            }

            parameters.set("rotation", rotation);
            camera.setDisplayOrientation(degrees);
            // The render view turns the frame only in landscape, where it gets 1 instead of 0.
            renderView.setRotate90Degrees(0);

        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            renderView.setRotate90Degrees(1);
        }
        // The preview and picture size are fixed at 1280x720.
        parameters.setPreviewSize(1280, 720);
        parameters.setPictureSize(1280, 720);
        parameters.setJpegQuality(100);


        // Both lists can be null, and each mode is set only when the camera reports it.
        List<String> flashmodes = parameters.getSupportedFlashModes();
        if (flashmodes != null) {
            if (flashmodes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        // Parameters are applied before the builder reads the preview size back from the camera.
        camera.setParameters(parameters);
        RecorderBuilderFactory.Builder builder = RecorderBuilderFactory.fromCamera(camera, camera.getParameters().getPreviewSize()).addFilter(filter);
        builder.outputPath = CommonUtil.getOutputFolder(context) + "/glitch-" + System.currentTimeMillis() + ".mp4";
        builder.recordAudio = true;
        builder.recordVideo = true;
        recorder = builder.into(renderView);
        // These hold until DelayedPreviewStarter replaces them with the laid-out view's size.
        AppState.previewWidth = recorder.width;
        AppState.previewHeight = recorder.height;
        // Kept invisible until the delayed starter has installed the real filter.
        renderView.setVisibility(View.INVISIBLE);
        filterSource = new FilterFactory(context);
        recorder.removeFilter(filter);
        // A pass-through placeholder runs until the delayed starter swaps in the selected filter.
        filter = new PassThroughFilter();
        recorder.addFilter(filter);
        // The Handler uses the calling thread's looper, the main thread in onResume, so the
        // starter runs on the UI thread.
        new Handler().postDelayed(new DelayedPreviewStarter(), 500);
    }

    /**
     * release camera
     */
    public final void releaseCamera() {
        // Guarded so repeat calls, such as onPause after vimage has already released, do nothing;
        // nulling the field marks the camera as gone.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
