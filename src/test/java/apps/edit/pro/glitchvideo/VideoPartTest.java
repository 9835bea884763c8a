/*
 * Robolectric tests for the other screens on the video side: the interstitial on the video home,
 * the My Creation grid, Play for videos and images, and VideoEdit turning a picked video into a
 * glitch file. Tests share the MyCreation.outputFolder directory, which emptyOutputFolder clears
 * first. They also share the AppState statics, which openPlay sets before launching Play. Native
 * graphics mode lets the bitmaps drawn, compressed and decoded here carry real pixels.
 */
package apps.edit.pro.glitchvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import apps.edit.pro.Drive;
import apps.edit.pro.R;
import apps.edit.pro.glitchcamera.PhotoPartTest;

import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPartTest {

    /**
     * Creates the output folder if needed and deletes the files directly inside it, so each test
     * sees only the files it makes.
     */
    public static File emptyOutputFolder() {
        File folder = new File(MyCreation.outputFolder);
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        return folder;
    }

    /**
     * mediaType and mediaPath are set before the launch; these tests pass 1 for videos and 0 for
     * images.
     */
    public static Play openPlay(int mediaType, String path) {
        AppState.mediaType = mediaType;
        AppState.mediaPath = path;
        return (Play) Drive.open(new Intent(RuntimeEnvironment.getApplication(), Play.class));
    }

    /**
     * Whether a tap on My Creation opens the grid with the interstitial displayed over it.
     */
    public static boolean interstitialShownOnMyCreation(MainActivity home) {
        // A one-element array lets the anonymous listener set the flag. Setting this listener
        // replaces the one the ad had, so callers must take the app's listener beforehand if they
        // still need it.
        final boolean[] displayed = {false};
        home.interstitialManager.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
            }

            @Override
            public void onInterstitialDisplayed(InterstitialAd ad) {
                displayed[0] = true;
            }
        });
        // The grid must open whether or not the ad shows; the flag is read after the click
        // returns.
        assertEquals(MyCreation.class, Drive.click(home, R.id.creation).getClass());
        return displayed[0];
    }

    @Test
    public void videoHomeShowsTheInterstitialOnlyAfterALoadAndGoesBackToTheHub() {
        MainActivity home = Drive.click(Drive.hub(), R.id.video);
        InterstitialAd ad = home.interstitialManager.interstitialAd;
        // The app's own listener is saved before the helper replaces it, and is then called by
        // hand to simulate a finished load.
        AdListener appListener = ad.listener;
        assertFalse(interstitialShownOnMyCreation(home));
        appListener.onAdLoaded(ad);
        assertTrue(interstitialShownOnMyCreation(home));
        // Back from the video home goes to the hub class in the other package.
        home.onBackPressed();
        assertEquals(apps.edit.pro.glitchvideomakerglitchphotoeditor.MainActivity.class, Drive.next(home).getClass());
    }

    @Test
    public void myCreationListsGlitchVideosNewestFirstAndATapPreviewsIt() throws IOException {
        File folder = emptyOutputFolder();
        // Only the glitch-*.mp4 names should be listed: other-3000.mp4 and glitch-4000.jpg are
        // left out, and 2000 comes before 1000.
        for (String name : new String[] {"glitch-1000.mp4", "glitch-2000.mp4", "other-3000.mp4", "glitch-4000.jpg"}) {
            new File(folder, name).createNewFile();
        }
        MyCreation grid = Drive.click(Drive.click(Drive.hub(), R.id.video), R.id.creation);
        String newer = new File(folder, "glitch-2000.mp4").getPath();
        assertEquals(Arrays.asList(newer, new File(folder, "glitch-1000.mp4").getPath()), grid.videoPaths);
        grid.gridView.performItemClick(grid.gridView.getChildAt(0), 0, 0);
        VideoPreview preview = Drive.next(grid);
        assertEquals(newer, shadowOf(preview.videoView).getVideoPath());
        grid.onBackPressed();
        // Back from the grid must start an intent carrying both flags; the mask ignores any other
        // flags it has.
        int backToTheHomeBelow = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(backToTheHomeBelow, shadowOf(grid).getNextStartedActivity().getFlags() & backToTheHomeBelow);
    }

    @Test
    public void playDeletesAnExistingVideoAndSaysSoForAMissingOne() throws IOException {
        File video = new File(emptyOutputFolder(), "glitch-5000.mp4");
        video.createNewFile();
        // Type 1 shows the video layout.
        Play play = openPlay(1, video.getPath());
        assertEquals(View.VISIBLE, play.videoLayout.getVisibility());
        play.findViewById(R.id.ivvdelete).performClick();
        assertFalse(video.exists());
        assertEquals("Glitch Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, Drive.next(play).getClass());

        // Opening Play again on the now-deleted path must only show a toast and start nothing.
        Play missing = openPlay(1, video.getPath());
        missing.findViewById(R.id.ivvdelete).performClick();
        assertEquals("Sorry,Glitch not Exist", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void playShowsAndSharesAnImageForMediaTypeZero() throws Exception {
        File image = new File(emptyOutputFolder(), "glitch-6000.png");
        // A 40x30 bitmap is written as PNG, so the width read back shows the file was decoded.
        try (FileOutputStream out = new FileOutputStream(image)) {
            PhotoPartTest.checks(40, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Play play = openPlay(0, image.getPath());
        // Runs pending looper work before the image is checked.
        Drive.idle(0);
        assertEquals(View.GONE, play.videoLayout.getVisibility());
        assertEquals(40, ((BitmapDrawable) play.mainImage.getDrawable()).getBitmap().getWidth());
        play.findViewById(R.id.ivishare).performClick();
        // The share goes out wrapped; the inner intent in EXTRA_INTENT must match ACTION_SEND with
        // an image type.
        Intent shared = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new IntentFilter(Intent.ACTION_SEND, "image/*").match(play.getContentResolver(), shared, false, "share") >= 0);
    }

    @Test
    public void videoEditGlitchesAPickedVideoAndPlayShowsTheResult() throws Exception {
        emptyOutputFolder();
        Camera2VideoActivity camera = Drive.click(CameraScreensTest.videoHome(90, 90), R.id.create);
        Uri picked = Uri.parse("content://media/external/video/media/9");
        // Metadata and frames are keyed on the DataSource built from this Uri and the camera
        // context.
        DataSource source = DataSource.toDataSource(camera, picked);
        // The duration is 200 ms, with frames at 0 and at 100000 microseconds, the time unit
        // MediaMetadataRetriever uses for frames.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "200");
        Bitmap first = PhotoPartTest.checks(64, 48);
        ShadowMediaMetadataRetriever.addFrame(source, 0, first);
        ShadowMediaMetadataRetriever.addFrame(source, 100_000, PhotoPartTest.checks(64, 48));
        camera.findViewById(R.id.ivvgallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        VideoEdit edit = Drive.next(camera);
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the looper each pass,
        // until VideoEdit finishes.
        for (int wait = 0; wait < 250 && !edit.isFinishing(); wait++) {
            Thread.sleep(20);
            Drive.idle(0);
        }
        Play play = Drive.next(edit);
        File result = new File(play.videoPath);
        assertTrue(result.getName().matches("glitch-\\d+\\.mp4"));
        byte[] bytes = Files.readAllBytes(result.toPath());
        int frames = 0;
        // Each adjacent byte pair 0xff, 0xd9 counts as one frame; two frames were supplied, so two
        // are expected.
        for (int i = 1; i < bytes.length; i++) {
            frames += bytes[i - 1] == (byte) 0xff && bytes[i] == (byte) 0xd9 ? 1 : 0;
        }
        assertEquals(2, frames);
        // The first image decoded from the file must differ from the source frame by a
        // meanDifference above 10, showing a glitch was applied.
        assertTrue(PhotoPartTest.meanDifference(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), first) > 10);
        assertEquals(1, AppState.mediaType);
    }
}
