/*
 * Shows a live camera preview through a chosen visual filter and records the filtered video with
 * audio to an mp4 file, then opens a playback screen on that file. onResume calls openCamera,
 * which picks a preview size and requests the device; CameraStateCallback.onOpened then builds the
 * recorder around the device, installs a pass-through filter, and 500 ms later swaps in the filter
 * at selectedFilter. The filter strip, preview touches and capture button all act on the shared
 * recorder, currentFilter and filterManager; filterManager is set only in onOpened. onPause stops
 * any running recording and closes the device. AppState fields carry preview dimensions and the
 * chosen media to other screens.
 */
package apps.edit.pro.glitchvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CommonUtil;
import unnamed.FilterEffect;
import unnamed.AppState;
import unnamed.FilterThumbAdapter;
import unnamed.FilterRenderer;
import unnamed.FilterFactory;
import unnamed.RecyclerItemClickListener;
import unnamed.PassThroughFilter;
import unnamed.ScaleMode;
import unnamed.RecorderBuilderFactory;

/**
 * The camera2 classes used throughout need API 21, which the annotation declares.
 */
@TargetApi( Build.VERSION_CODES.LOLLIPOP)
public class Camera2VideoActivity extends Activity  {
    public SurfaceFitView previewView;
    public RecyclerView filterList;
    public FilterEffect currentFilter;
    /**
     * Index into the filter list. DelayedFilterApply reads it, so a choice made before the camera
     * opens still takes effect.
     */
    public int selectedFilter;
    public FilterThumbAdapter filterAdapter;
    public Context context;
    public String videoPath;
    public FilterFactory filterManager;
    /**
     * Smoothed device orientation, kept at a multiple of 90 by OrientationListener; it starts at
     * 0.
     */
    public int orientation;
    public OrientationListener orientationListener;

    public CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public Size previewSize;

    /**
     * Position of the camera in use, passed on as the decimal id string; switchCamera cycles it
     * and onResume reuses it.
     */
    public int cameraIndex = 0;

    public int screenWidth , screenHeight ;
    public ImageView switchButton,captureButton,filterButton , galleryButton,backButton;
    public LinearLayout bottomLayout ;

    // Snaps to the nearest multiple of 90 degrees once the change from the last value reaches 50 degrees
    public int smoothOrientation(int currentOrientation, int lastOrientation) {
        boolean changeState = (lastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN);
        // Taking the smaller of the raw gap and 360 minus it measures distance around the circle,
        // so 350 against 10 counts as 20, not 340.
        changeState = changeState || (Math.min(Math.abs(currentOrientation - lastOrientation),
                360 - Math.abs(currentOrientation - lastOrientation)) >= 50);
        if (changeState) {
            // Adding 45 before the integer division rounds to the nearest quarter: 130 gives
            // 175/90=1, so 90, and 320 gives 365/90=4, so 360, which the modulo turns into 0.
            return ((currentOrientation + 45) / 90 * 90) % 360;
        } else {
            return lastOrientation;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(Camera2VideoActivity.this, MainActivity.class);
        startActivity(in);
        finish();
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public CameraDevice.StateCallback stateCallback = new CameraStateCallback();
    /**
     * Static, so it is shared by every instance of this screen; onOpened replaces it each time a
     * device opens.
     */
    public static FilterRenderer recorder;

    @SuppressLint("MissingPermission")
    public final void openCamera(int cameraIndex) {
        try {
            CameraCharacteristics characteristics;
            // The camera id is formed as the index in decimal, such as "0" or "1".
            characteristics = cameraManager.getCameraCharacteristics("" + cameraIndex);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest JPEG size by area is used only as the aspect-ratio reference for
            // chooseVideoSize.
            Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());

            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            boolean swappedDimensions = false;
            // The dimensions count as swapped when the sensor is turned a quarter turn from the
            // display, for example a portrait display (rotation 0) with a sensor mounted at 90
            // degrees.
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (sensorOrientation == 90 || sensorOrientation == 270)
                    {
                        swappedDimensions = true;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (sensorOrientation == 0 || sensorOrientation == 180)
                    {
                        swappedDimensions = true;
                    }
                    break;
                default:
                    break;
            }
            android.graphics.Point displaySize = new android.graphics.Point();
            this.getWindowManager().getDefaultDisplay().getSize(displaySize);
            int rotatedPreviewWidth = 0, rotatedPreviewHeight = 0;
            int maxPreviewWidth = 0, maxPreviewHeight = 0;
            // When swapped, the target becomes 720 wide by 1280 tall and the display's width caps
            // the height; a 1080x2340 portrait screen gives caps of 2340 by 1080.
            if (swappedDimensions) {
                rotatedPreviewWidth = 720;
                rotatedPreviewHeight = 1280;
                maxPreviewHeight = displaySize.x;
                maxPreviewWidth = displaySize.y;
            } else {
                rotatedPreviewWidth = 1280;
                rotatedPreviewHeight = 720;
                maxPreviewWidth = displaySize.x;
                maxPreviewHeight = displaySize.y;
            }
            // Caps never exceed 1920x1080, so the 2340 in the example above becomes 1920.
            if (maxPreviewWidth > 1920) {
                maxPreviewWidth = 1920;
            }
            if (maxPreviewHeight > 1080) {
                maxPreviewHeight = 1080;
            }
            // The candidates are the sizes the camera can deliver to a SurfaceTexture, which is
            // what the preview renders into.
            previewSize = chooseVideoSize(map.getOutputSizes(SurfaceTexture.class), rotatedPreviewWidth, rotatedPreviewHeight,
                    maxPreviewWidth,maxPreviewHeight, largest);
        } catch (CameraAccessException ignored) {

        }
        // This step runs even when the size lookup above failed, in which case previewSize keeps
        // its earlier value.
        try {
            // Device callbacks are delivered on the main looper through mainHandler.
            cameraManager.openCamera("" + cameraIndex, stateCallback, mainHandler);
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * Keeps sizes within the caps whose height equals width*h/w in integer arithmetic. It returns
     * the smallest by area that meets the target, or else the largest that does not, or else the
     * first choice. For example, with a 4000x3000 reference, a 1280x720 target and 1920x1080 caps,
     * 1440x1080 matches (1440*3000/4000=1080) and meets the target, 960x720 matches but is too
     * narrow, and 1280x720 fails the ratio (960≠720). The result is 1440x1080.
     */
    public final Size chooseVideoSize(Size[] choices, int optimalWidth,
                                 int optimalHeight, int maxWidth, int maxHeight, Size aspectRatio) {

        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= optimalWidth && option.getHeight() >= optimalHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeComparator());
        } else {
            return choices[0];
        }
    }

    /**
     * This can be called when no device is open; clearing the field lets onOpened store the next
     * device.
     */
    public final void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        cameraDevice = null;
    }

    public void switchCamera(View view) {
        try {
            // The index wraps after the last id, so with two cameras it goes 0, 1, 0. The current
            // device is released before the next one is requested.
            cameraIndex = (cameraIndex + 1) % cameraManager.getCameraIdList().length;
            closeCamera();
            openCamera(cameraIndex);
        } catch (CameraAccessException e){

        }

    }

    public int pickVideoRequestCode = 102;

    /**
     * The camera is closed before the system picker opens; onResume reopens it on return, and
     * onActivityResult handles the picked video under request code 102.
     */
    public void vimage(View v) {
        try {
            closeCamera();
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select Video"), pickVideoRequestCode);
        } catch (Exception e){
            CommonUtil.log("EEE",e.toString());
        }
    }

    public ImageView recIndicator;

    public final void startRecording() {
        try {
            // Each start gets a fresh timestamped file name, and stopRecording reads this same
            // videoPath afterwards.
            videoPath = CommonUtil.getOutputFolder(context) + "/glitch-" + System.currentTimeMillis() + ".mp4";
            if (recorder != null) {
                recorder.setOutputPath(videoPath);
                recorder.setRecordVideo(true);
                recorder.setRecordAudio(true);
                recorder.startRecording();

            }
        }catch (Exception e){
            CommonUtil.log("EEE",e.toString());
        }

        CommonUtil.log("EEE","");
    }

    public final void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stopRecording();
                // The playback screen reads mediaType 1, position 0 and the path from AppState.
                AppState.mediaType=1;
                AppState.mediaPosition=0;
                AppState.mediaPath = videoPath;
                // Play is started 2000 ms after stopping, on a handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Camera2VideoActivity.this,Play.class));
                    }
                },2000);
            }
        }catch (Exception e){
            CommonUtil.log("EEE",e.toString());
        }
    }

    public void capture(View view) {
        try {
            // The toggle follows the recorder's own state rather than the button image.
            if(recorder.isRecording()){
                stopRecording();
                captureButton.setImageResource(R.drawable.click_presed);
                recIndicator.setVisibility(View.GONE);
                CommonUtil.showMessage(context,"Video Save successfully...");

            }else {
                startRecording();
                // A recording that failed to start leaves the screen as it was.
                if (recorder.isRecording()) {
                    captureButton.setImageResource(R.drawable.click_presed00);
                    recIndicator.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e){
            CommonUtil.log("EEE",e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2_video);
        context = this;

        previewView = findViewById(R.id.cv2render_view);
        filterList = findViewById(R.id.cv2rcvfilter);
        switchButton = findViewById(R.id.cv2switch_camera);
        captureButton = findViewById(R.id.cv2capture);
        filterButton = findViewById(R.id.cv2change_filter);
        galleryButton = findViewById(R.id.ivvgallery);

        bottomLayout = findViewById(R.id.linearvbottom);
        recIndicator = findViewById(R.id.ivrec);


        screenWidth  = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        backButton = findViewById(R.id.backy);

        // Sizes are scaled from a 1080x1920 reference layout. The bar takes the full width and
        // 180/1920 of the height, for example 2340*180/1920 = 219 px on a 2340-pixel-tall screen.
        bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams
                (getResources().getDisplayMetrics().widthPixels*1080/1080,
                        getResources().getDisplayMetrics().heightPixels*180/1920));

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams
                (getResources().getDisplayMetrics().widthPixels*80/1080,
                        getResources().getDisplayMetrics().heightPixels*80/1920);

        // The back and switch buttons share one parameter object, so both get the same size.
        backButton.setLayoutParams(backParams);
        switchButton.setLayoutParams(backParams);

        // The three bottom buttons are each 140/1080 of the width and 140/1920 of the height,
        // centred in the bar.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams
                (getResources().getDisplayMetrics().widthPixels*140/1080,
                        getResources().getDisplayMetrics().heightPixels*140/1920);

        buttonParams.gravity = Gravity.CENTER;

        captureButton.setLayoutParams(buttonParams);
        filterButton.setLayoutParams(buttonParams);
        galleryButton.setLayoutParams(buttonParams);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The recording indicator is scaled from 86x30 reference units, centred at the top with a
        // 10-unit top margin.
        final RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams
                (86*screenWidth/1080,
                        30*screenHeight/1920);
        recordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recordParams.setMargins(0,10*screenHeight/1920,0,0);
        recIndicator.setLayoutParams(recordParams);


        // The first filter is selected both here and in the adapter's static index that drives its
        // highlight.
        selectedFilter = 0;
        FilterThumbAdapter.selectedIndex = 0;
        previewView.setScaleType(ScaleMode.ScaleType.CENTER_CROP);
        orientationListener = new OrientationListener(this);
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        // A new list is built from the AppState names, so the adapter does not hold the shared
        // array itself.
        filterNames = new ArrayList<String>(Arrays.asList(AppState.filterNames));
        filterAdapter = new FilterThumbAdapter(context,filterNames);
        filterList.setAdapter(filterAdapter);
        // The filter strip starts hidden; filter() toggles it.
        filterList.setVisibility(View.GONE);
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new ItemClickHandler()));
        previewView.setOnTouchListener(new PreviewTouchListener());
    }

    /**
     * This starting list is replaced in onCreate.
     */
    public ArrayList<String> filterNames = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void filter(View view) {
        if (filterList.getVisibility() == View.VISIBLE){
            filterList.setVisibility(View.GONE);
        }else {
            filterList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        // A running recording is finished before the camera goes; onOpened starts a new one.
        try {
            if (recorder != null && recorder.isRecording()) {
                recorder.stopRecording();
            }
        } catch (Exception e) {
            CommonUtil.log("EEE", e.toString());
        }
        closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        // The device is reopened with the current index, so a switch made with switchCamera
        // survives a pause.
        openCamera(cameraIndex);
    }

    /**
     * Feeds raw sensor angles through smoothOrientation into the activity's orientation field.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as when the device lies flat, are skipped so the last
            // orientation stays.
            if (orientation != ORIENTATION_UNKNOWN) {
                Camera2VideoActivity.this.orientation = smoothOrientation(orientation, Camera2VideoActivity.this.orientation);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result from the video picker is handled; its URI goes to AppState
        // before VideoEdit opens.
        if (requestCode == pickVideoRequestCode && resultCode == Activity.RESULT_OK) {
            AppState.videoUri = data.getData();
            startActivity(new Intent(context, VideoEdit.class));

        }
    }

    public class PreviewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Until the camera has opened there is no filter to move.
            if (filterManager != null) {
                filterManager.handleTouch(event.getX(), event.getY());
            }
            // Returning true consumes every touch, so the view keeps receiving the whole gesture.
            return true;
        }
    }

    /**
     * Drives the recorder's lifecycle from the camera device's state changes; its methods run on
     * the main looper given to openCamera.
     */
    public class CameraStateCallback extends CameraDevice.StateCallback {

        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // The recorder is built from the opened device at previewSize. The output path set
            // here is replaced by startRecording before any recording begins.
            RecorderBuilderFactory.Builder rb = RecorderBuilderFactory.fromCamera(cameraDevice, previewSize)
                    .addFilter(currentFilter);
            rb.recordVideo = true;
            rb.recordAudio = true;
            rb.outputPath = CommonUtil.getOutputFolder(context) + "/glitch-" + System.currentTimeMillis() + ".mp4";
            recorder = rb.into(previewView);
            // Render dimensions are published before each createFilter call, here, in
            // DelayedFilterApply and in onItemClick.
            AppState.previewHeight = recorder.height;
            AppState.previewWidth = previewView.getWidth();
            // The preview stays hidden until DelayedFilterApply shows it with the selected filter.
            previewView.setVisibility(View.INVISIBLE);
            filterManager = new FilterFactory(context);
            // A pass-through filter replaces whatever filter the builder was given, so the first
            // frames render unfiltered.
            recorder.removeFilter(currentFilter);
            currentFilter = new PassThroughFilter();
            recorder.addFilter(currentFilter);

            // The handler is created on the main thread here, so the delayed filter swap also runs
            // there.
            new Handler().postDelayed(new DelayedFilterApply(), 500);
            // The screen still shows REC when a recording was finished by onPause.
            if (recIndicator.getVisibility() == View.VISIBLE) {
                startRecording();
            }


        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // This closes the device stored by onOpened, not the callback's argument.
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Reports the error code and closes the device.
            CommonUtil.showMessage(context,"Cant't Open camera : Error " + error);
            camera.close();
        }

         /**
          * Runs once per device open: it measures the now laid-out view, builds the filter at
          * selectedFilter and reveals the preview.
          */
         public class DelayedFilterApply implements Runnable {

            @Override
            public void run() {
                recorder.removeFilter(currentFilter);
                AppState.previewWidth = previewView.getWidth();
                AppState.previewHeight = previewView.getHeight();
                // Because the filter is built from selectedFilter, a choice made in the strip
                // before opening is applied here.
                currentFilter =  filterManager.createFilter(selectedFilter);
                recorder.addFilter(currentFilter);
                previewView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ItemClickHandler implements RecyclerItemClickListener.ItemClickCallback {

        @Override
        public void onItemClick(View view, int position) {
            selectedFilter = position;
            FilterThumbAdapter.selectedIndex = position;
            // A full refresh lets every thumbnail redraw against the new static selectedIndex.
            filterAdapter.notifyDataSetChanged();
            // Before the camera has opened, DelayedFilterApply applies selectedFilter later.
            if (filterManager == null) {
                return;
            }
            recorder.removeFilter(currentFilter);
            // The dimensions here come from the recorder, whereas DelayedFilterApply measures
            // previewView.
            AppState.previewWidth = recorder.width;
            AppState.previewHeight = recorder.height;
            currentFilter = filterManager.createFilter(position);
            recorder.addFilter(currentFilter);
        }

        @Override
        public void onItemLongClick(View view, int i) {

        }
    }

    /**
     * Orders sizes by pixel area; equal areas compare as equal whatever their shape.
     */
    public class SizeComparator implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            // The products are taken as long so that large sizes cannot overflow int before the
            // subtraction.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
