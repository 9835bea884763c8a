/*
 * Robolectric tests that drive the video home into the camera screens and check recording, filter
 * choice, camera cycling, gallery picks and the orientation and size rules. videoHome registers
 * two Camera2 devices that share one size list, so each Camera2 test starts from it; VideoPartTest
 * calls it too. record and recordAcrossAPause are the shared recording checks. Tests that need the
 * legacy screen set SDK_INT to KITKAT only around the tap that launches a camera screen. A finally
 * block restores it so later code sees the normal level.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import apps.edit.pro.Drive;
import apps.edit.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Supplier;

import unnamed.AppState;
import unnamed.FilterRenderer;
import unnamed.GpuFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * The video home, with two Camera2 cameras whose sensors sit at those angles.
     */
    public static MainActivity videoHome(int... sensorOrientations) {
        MainActivity home = Drive.click(Drive.hub(), R.id.video);
        // The one builder is built again for each camera, so both cameras report the same four
        // video sizes plus the JPEG entry.
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* the internal format of JPEG */, new Size(1920, 1080));
        for (Size size : new Size[] {new Size(1920, 1080), new Size(1280, 720), new Size(960, 540), new Size(320, 180)}) {
            sizes.addOutputSize(size);
        }
        // Exactly two cameras are added, with ids "0" and "1"; sensorOrientations needs at least
        // two values or this loop throws ArrayIndexOutOfBoundsException.
        for (int id = 0; id < 2; id++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientations[id]);
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            // Cameras are added once the home is open but before any test taps create.
            shadowOf(home.getSystemService(CameraManager.class)).addCamera("" + id, characteristics);
        }
        return home;
    }

    /**
     * Records from the first tap to the second and checks the file Play opens on, playDelay ms later.
     */
    public static void record(Activity camera, int captureId, long playDelay) {
        // The first tap must show the recording indicator and the second must hide it, with 300 ms
        // of idle time recorded in between.
        camera.findViewById(captureId).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivrec).getVisibility());
        Drive.idle(300);
        camera.findViewById(captureId).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.ivrec).getVisibility());
        // With a delay, Play must not have started 100 ms before it is due: for 2000 the looper
        // runs 1900 ms, no started activity is found, then 100 ms more run. With 0, only the last
        // 100 ms run.
        if (playDelay > 0) {
            Drive.idle(playDelay - 100);
            assertEquals(null, shadowOf(camera).getNextStartedActivity());
        }
        Drive.idle(100);
        Play play = Drive.next(camera);
        File video = new File(play.videoPath);
        // The video must sit directly in MyCreation.outputFolder, be named glitch-<digits>.mp4 and
        // be non-empty.
        assertEquals(new File(MyCreation.outputFolder), video.getParentFile());
        assertTrue(video.getName().matches("glitch-\\d+\\.mp4"));
        assertTrue(video.length() > 0);
    }

    /**
     * Starts a recording, pauses and resumes the screen, and stops it again.
     */
    public static void recordAcrossAPause(ActivityController<? extends Activity> screen, int captureId, Supplier<FilterRenderer> recorder) {
        // The 600 ms idle matches the wait other tests use before the preview is up.
        Drive.idle(600);
        screen.get().findViewById(captureId).performClick();
        // The recorder is read through the supplier each time, because the one checked after
        // resume is fetched again; the first must have stopped on pause.
        FilterRenderer first = recorder.get();
        assertTrue(first.isRecording());
        screen.pause();
        assertFalse(first.isRecording());
        screen.resume();
        Drive.idle(600);
        assertTrue(recorder.get().isRecording());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ivrec).getVisibility());
        screen.get().findViewById(captureId).performClick();
        assertFalse(recorder.get().isRecording());
        assertEquals(View.GONE, screen.get().findViewById(R.id.ivrec).getVisibility());
    }

    @Test
    public void camera2RecordsAGlitchVideoAndPlayOpensOnItAfterTwoSeconds() {
        Camera2VideoActivity camera = Drive.click(videoHome(90, 90), R.id.create);
        Drive.idle(600);
        assertEquals(View.VISIBLE, camera.previewView.getVisibility());
        // Play must be absent at 1900 ms after the stop and present by 2000 ms.
        record(camera, R.id.cv2capture, 2000);
    }

    @Test
    public void camera2TouchAndStripTapBeforeTheCameraOpensWaitForIt() {
        MainActivity home = videoHome(90, 90);
        home.findViewById(R.id.create).performClick();
        // The screen is built by hand and left short of resume, so the touch and the strip tap
        // below happen before the camera opens.
        ActivityController<Camera2VideoActivity> screen = Robolectric.buildActivity(Camera2VideoActivity.class,
                shadowOf(home).getNextStartedActivity()).create().start().visible();
        Camera2VideoActivity camera = screen.get();
        camera.previewView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        camera.findViewById(R.id.cv2change_filter).performClick();
        Drive.tapItem(camera.filterList, 1);
        screen.resume();
        Drive.idle(600);
        // Item 1 of the strip is expected to select SLICES, and that choice must still hold after
        // resume and the 600 ms wait.
        assertEquals(GpuFilter.SLICES, ((GpuFilter) camera.currentFilter).type);
    }

    @Test
    public void pauseFinishesTheRecordingAndResumeRecordsOn() {
        MainActivity home = videoHome(90, 90);
        home.findViewById(R.id.create).performClick();
        // setup() runs the full lifecycle up to resume before the shared pause check.
        recordAcrossAPause(Robolectric.buildActivity(Camera2VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup(),
                R.id.cv2capture, () -> Camera2VideoActivity.recorder);

        // One legacy camera is registered for the second half, which repeats the pause check on
        // CameraVideoActivity.
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            home.findViewById(R.id.create).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        ActivityController<CameraVideoActivity> legacy = Robolectric.buildActivity(CameraVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Here the recorder is an instance field of the screen, unlike the static one on
        // Camera2VideoActivity.
        recordAcrossAPause(legacy, R.id.cvcapture, () -> legacy.get().recorder);
    }

    @Test
    public void camera2StripSwapsTheFilterAndSwitchCameraCyclesTheIds() {
        Camera2VideoActivity camera = Drive.click(videoHome(90, 90), R.id.create);
        Drive.idle(600);
        camera.findViewById(R.id.cv2change_filter).performClick();
        Drive.tapItem(camera.filterList, 1);
        assertEquals(GpuFilter.SLICES, ((GpuFilter) camera.currentFilter).type);
        camera.previewView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        // touchX takes the touch's x of 30 unchanged.
        assertEquals(30f, ((GpuFilter) camera.currentFilter).touchX, 0);

        // With two cameras registered, switching goes from 0 to 1 and wraps back to 0.
        camera.findViewById(R.id.cv2switch_camera).performClick();
        assertEquals(1, camera.cameraIndex);
        camera.findViewById(R.id.cv2switch_camera).performClick();
        assertEquals(0, camera.cameraIndex);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void portraitTakesOnlySidewaysSensorsAsSwapped() {
        // In a 1080x1920 dp portrait layout, camera 0 with its sensor at 0 expects 960x540, while
        // camera 1 at 90 expects 1920x1080 from the same list.
        Camera2VideoActivity camera = Drive.click(videoHome(0, 90), R.id.create);
        assertEquals(new Size(960, 540), camera.previewSize);
        camera.findViewById(R.id.cv2switch_camera).performClick();
        assertEquals(new Size(1920, 1080), camera.previewSize);
    }

    @Test
    public void galleryPickOpensVideoEditWithTheVideo() {
        Camera2VideoActivity camera = Drive.click(videoHome(90, 90), R.id.create);
        camera.findViewById(R.id.ivvgallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        Uri video = Uri.parse("content://media/external/video/media/3");
        // A returned content Uri should be stored in AppState.videoUri and open VideoEdit.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(VideoEdit.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video, AppState.videoUri);
    }

    @Test
    public void legacyCameraScreenRecordsAndSwitchesBelowLollipop() {
        // The same CameraInfo is registered under ids 0 and 1, so the legacy switch has two
        // cameras to cycle.
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamera.addCameraInfo(1, info);
        MainActivity home = Drive.click(Drive.hub(), R.id.video);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            home.findViewById(R.id.create).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        CameraVideoActivity camera = Drive.next(home);
        Drive.idle(600);
        // A delay of 0 skips the no-Play-yet check, so Play need only be open 100 ms after the
        // stop.
        record(camera, R.id.cvcapture, 0);
        camera.findViewById(R.id.cvswitch_camera).performClick();
        assertEquals(1, camera.cameraIndex);
        camera.findViewById(R.id.cvswitch_camera).performClick();
        assertEquals(0, camera.cameraIndex);
    }

    @Test
    public void orientationAndSizeRulesOnTheirBoundaries() {
        // The screens are only constructed, not created; their helpers are called directly.
        Camera2VideoActivity camera2 = Robolectric.buildActivity(Camera2VideoActivity.class).get();
        // From 90, a reading of 130 keeps 90 while 140 moves to 180. With no previous value (-1),
        // the result changes from 270 to 0 between 314 and 316.
        assertEquals(90, camera2.smoothOrientation(130, 90));
        assertEquals(180, camera2.smoothOrientation(140, 90));
        assertEquals(0, camera2.smoothOrientation(350, 0));
        assertEquals(0, camera2.smoothOrientation(316, -1));
        assertEquals(270, camera2.smoothOrientation(314, -1));
        CameraVideoActivity legacy = Robolectric.buildActivity(CameraVideoActivity.class).get();
        // The legacy snap has the same 130/140 boundary from 90, and 330 with no previous value
        // gives 0.
        assertEquals(90, legacy.snapRotation(130, 90));
        assertEquals(180, legacy.snapRotation(140, 90));
        assertEquals(0, legacy.snapRotation(330, -1));

        // The choices are unsorted. With either order of the two width-height pairs, 1280x720 is
        // picked. With the second pair lowered to 1000x600, only 640x480 fits within it, and it is
        // expected even though it is not 16:9.
        Size[] choices = {new Size(640, 480), new Size(1920, 1080), new Size(1280, 720)};
        Size ratio = new Size(16, 9);
        assertEquals(new Size(1280, 720), camera2.chooseVideoSize(choices, 1280, 720, 1920, 1080, ratio));
        assertEquals(new Size(1280, 720), camera2.chooseVideoSize(choices, 1920, 1080, 1280, 720, ratio));
        assertEquals(new Size(640, 480), camera2.chooseVideoSize(choices, 1280, 720, 1000, 600, ratio));
    }
}
