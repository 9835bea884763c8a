/*
 * Robolectric tests that drive the photo part from the hub: a gallery pick or a camera capture
 * into the crop screen, cropping, and the glitch edit with its filter strip and touch. They also
 * cover saving, showing and deleting, plus direct checks on each GpuFilter. checks gives a known
 * input image, and meanDifference measures how far two bitmaps differ per colour channel.
 * pickForCrop, pickIntoCrop and pickIntoPhotoEdit build on one another to reach each screen.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import apps.edit.pro.Drive;
import apps.edit.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import unnamed.AppState;
import unnamed.CommonUtil;
import unnamed.FilterFactory;
import unnamed.GpuFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPartTest {

    /**
     * A checkerboard of 16 px squares, the dark ones shaded by row: every glitch shows on it.
     */
    public static Bitmap checks(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // (3, 3) gives 0+0, which is even, so the pixel is white. (20, 5) gives 1+0, which
                // is odd, so the pixel is black with blue 5; y % 256 keeps the shading inside the
                // blue byte.
                bitmap.setPixel(x, y, (x / 16 + y / 16) % 2 == 0 ? 0xffffffff : 0xff000000 + y % 256);
            }
        }
        return bitmap;
    }

    /**
     * The loops run over a's size, so b must be at least as large.
     */
    public static double meanDifference(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                // Shifts 0, 8 and 16 take blue, green and red; alpha is left out.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff));
                }
            }
        }
        // The result is the mean per channel per pixel, from 0 to 255, e.g. all white against all
        // black gives 255.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    /**
     * From the start to the crop screen, with a 300x200 picture picked in the gallery and loaded.
     */
    public static Sivraman_CropActivity pickIntoCrop() {
        // Opened from the intent that pickForCrop returns, since the pick arrives as an activity
        // result rather than a click.
        Sivraman_CropActivity crop = (Sivraman_CropActivity) Drive.open(pickForCrop());
        // Idling lets the crop screen's posted loading run, so the picture is in place on return.
        Drive.idle(0);
        return crop;
    }

    /**
     * The intent that the photo home opens the crop screen with, after the pick.
     */
    public static Intent pickForCrop() {
        // The create dialog's button2 is the gallery choice, which the next two asserts confirm by
        // its action and request code 111.
        MainActivity home = Drive.click(Drive.hub(), R.id.photo);
        home.findViewById(R.id.create).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(111, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        checks(300, 200).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes are registered under the uri, so the app's content resolver reads this
        // 300x200 checkerboard when it opens the pick.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered as the gallery would, with the picked uri as data; the home then
        // starts the crop screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(home).getNextStartedActivity();
    }

    public static PhotoEdit pickIntoPhotoEdit() {
        return Drive.click(pickIntoCrop(), R.id.btncrop);
    }

    @Test
    public void galleryPickIsCroppedSquareGlitchedSavedAndShown() {
        Sivraman_CropActivity crop = pickIntoCrop();
        crop.findViewById(R.id.btnleft).performClick();
        // The crop view's bitmap is 200 wide after btnleft, the smaller side of the 300x200
        // picture.
        assertEquals(200, crop.cropView.bitmap.getWidth());
        PhotoEdit edit = Drive.click(crop, R.id.btncrop);
        // currentBitmap holds the cropped picture before any filter, which must be square.
        Bitmap unfiltered = CommonUtil.currentBitmap;
        assertEquals(unfiltered.getWidth(), unfiltered.getHeight());

        // gpcapture saves the glitched picture and opens ShowActivity on it.
        edit.findViewById(R.id.gpcapture).performClick();
        ShowActivity show = Drive.next(edit);
        File saved = new File(AppState.savedImagePath);
        assertEquals(new File(CommonUtil.getStorageRoot(edit), "Glitch Image"), saved.getParentFile());
        // A mean difference above 10 out of 255 shows that the saved file is glitched, not a copy.
        assertTrue(meanDifference(BitmapFactory.decodeFile(saved.getPath()), unfiltered) > 10);
        assertNotNull(((ImageView) show.findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void cropTappedBeforeThePictureLoadsWaitsForIt() {
        // Created, started and resumed but not made visible, so the picture has not loaded yet.
        ActivityController<Sivraman_CropActivity> loading = Robolectric.buildActivity(Sivraman_CropActivity.class, pickForCrop())
                .create().start().resume();
        // Clearing the earlier starts means the null check below sees only this tap's result.
        shadowOf(loading.get()).clearNextStartedActivities();
        loading.get().findViewById(R.id.btncrop).performClick();
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
        // visible() finishes attaching the window, and idling lets the load complete; the same
        // button then reaches PhotoEdit.
        loading.visible();
        Drive.idle(0);
        assertEquals(PhotoEdit.class, Drive.click(loading.get(), R.id.btncrop).getClass());
    }

    @Test
    public void cameraTempJpgIsSavedAtFullQualityAndAnUndecodableOneIsLeftAlone() throws IOException {
        Sivraman_CropActivity crop = pickIntoCrop();
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        File folder = new File(Environment.getExternalStorageDirectory(), "Phoenix/default");
        folder.mkdirs();
        Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise on every run.
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // The same byte goes into red, green and blue, e.g. 0x80 gives 0xff808080, a grey.
                noise.setPixel(x, y, 0xff000000 | random.nextInt(256) * 0x010101);
            }
        }
        try (FileOutputStream out = new FileOutputStream(temp)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The temp file is decoded before the call, because the call removes it.
        Bitmap taken = BitmapFactory.decodeFile(temp.getPath());
        // Request code 1000 with null data stands for a camera result that carries no intent data.
        crop.onActivityResult(1000, Activity.RESULT_OK, null);
        assertFalse(temp.exists());
        assertEquals(1, folder.listFiles().length);
        assertTrue(meanDifference(BitmapFactory.decodeFile(folder.listFiles()[0].getPath()), taken) < 8);
        // The 64 px wide capture comes out 720 wide after decoding.
        assertEquals(720, Sivraman_CropActivity.decodedBitmap.getWidth());

        // Text bytes cannot decode as an image, so the temp file must stay and no new file may
        // appear.
        Files.write(temp.toPath(), "not a picture".getBytes());
        crop.onActivityResult(1000, Activity.RESULT_OK, null);
        assertTrue(temp.exists());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void filterStripSwapsTheFilterAndATouchMovesTheEffect() {
        PhotoEdit edit = pickIntoPhotoEdit();
        // gpchange_filter toggles the strip: it is visible after this click and gone after the
        // second one.
        edit.findViewById(R.id.gpchange_filter).performClick();
        assertEquals(View.VISIBLE, edit.filterList.getVisibility());
        // A down and up pair is sent as a finger would send it, rather than calling performClick.
        Drive.tapItem(edit.filterList, 2);
        assertNotNull(((ImageView) edit.filterList.getChildAt(2).findViewById(R.id.ivfitem)).getDrawable());
        // Position 2 gives SCANLINES, the same order as AppState.filterNames.
        assertEquals(GpuFilter.SCANLINES, ((GpuFilter) edit.currentFilter).type);
        // The renderer still holds one filter, so a swap replaces the filter rather than adding
        // one.
        assertEquals(1, edit.renderer.filters.size());

        edit.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        // touchY keeps the raw view coordinate, 40; mapping onto the frame happens later, in
        // apply.
        assertEquals(40f, ((GpuFilter) edit.currentFilter).touchY, 0);
        edit.findViewById(R.id.gpchange_filter).performClick();
        assertEquals(View.GONE, edit.filterList.getVisibility());
    }

    @Test
    public void eachFilterChangesAKnownFrameAndATouchMovesItsEffect() {
        Bitmap frame = checks(160, 120);
        // The preview is twice the frame size, so the touch (300, 20) maps to frame point
        // (300·160/320, 20·120/240) = (150, 10), moved from the centre (80, 60).
        AppState.previewWidth = 320;
        AppState.previewHeight = 240;
        // A null context works because the FilterFactory constructor ignores it.
        FilterFactory factory = new FilterFactory(null);
        for (int position = 0; position < AppState.filterNames.length; position++) {
            GpuFilter filter = factory.createFilter(position);
            Bitmap centred = filter.apply(frame);
            // Every filter must change the checkerboard by more than 1 out of 255 on average.
            assertTrue(meanDifference(centred, frame) > 1);
            // handleTouch moves the filter just made, as it is the factory's current one; e.g. for
            // CHANNEL_SPLIT the shift grows from 1+80/8 = 11 to 1+150/8 = 19.
            factory.handleTouch(300, 20);
            assertTrue(meanDifference(filter.apply(frame), centred) > 1);
        }
    }

    @Test
    public void photoHomeSendsCameraShareAndRateIntents() {
        MainActivity home = Drive.click(Drive.hub(), R.id.photo);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Gives the capture intent an activity to resolve to in the test's package manager.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(capture, camera);
        home.findViewById(R.id.create).performClick();
        // button1 is the camera choice: it is expected to ask for request code 777 and to pass
        // home.captureUri as EXTRA_OUTPUT.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(777, shot.requestCode);
        assertEquals(home.captureUri, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result comes back with null data, as when a camera only writes to EXTRA_OUTPUT; the
        // crop screen must then get captureUri through sharedUri.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(Sivraman_CropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.captureUri, CommonUtil.sharedUri);

        String link = "https://play.google.com/store/apps/details?id=apps.edit.pro";
        home.findViewById(R.id.shary).performClick();
        // The share goes out inside a chooser, so the link is read from the wrapped EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.raty).performClick();
        assertEquals(Uri.parse(link), shadowOf(home).getNextStartedActivity().getData());
        // Back from the photo home starts the hub explicitly rather than only finishing.
        home.onBackPressed();
        assertEquals(apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showActivityDeletesTheSavedImageAfterConfirming() {
        PhotoEdit edit = pickIntoPhotoEdit();
        edit.findViewById(R.id.gpcapture).performClick();
        ShowActivity show = Drive.next(edit);
        File saved = new File(AppState.savedImagePath);
        assertTrue(saved.exists());
        show.findViewById(R.id.delete).performClick();
        // Confirming removes the saved file, and ShowActivity then opens the photo home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Drive.idle(0);
        assertFalse(saved.exists());
        assertEquals(MainActivity.class, Drive.next(show).getClass());
    }

    @Test
    public void editActivityCapturesItsRenderViewIntoShowActivity() {
        // EditActivity renders sharedBitmap, so it must be set before the screen opens.
        CommonUtil.sharedBitmap = checks(64, 64);
        EditActivity edit = (EditActivity) Drive.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditActivity.class));
        edit.findViewById(R.id.capture).performClick();
        // After capture, the preview view must hold a drawable.
        assertNotSame(null, edit.previewView.getDrawable());
        assertEquals(ShowActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
