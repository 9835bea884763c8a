/*
 * Robolectric tests of the photo part's saved-image grid (MyCreation1) and its preview
 * (MyPreview), run on two JPEGs written into the Glitch Image folder before each test. They check
 * that the grid lists newest first and that a tap previews the right file. They check that Back
 * returns to the photo home with the stack cleared. They check that delete asks first and then
 * opens a rebuilt grid without the file.
 */
package apps.edit.pro.glitchcamera;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import apps.edit.pro.Drive;
import apps.edit.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import unnamed.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    public MainActivity home;
    public File older;
    public File newer;

    @Before
    public void twoSavedImages() throws IOException {
        home = Drive.click(Drive.hub(), R.id.photo);
        File folder = new File(CommonUtil.getStorageRoot(home), "Glitch Image");
        folder.mkdirs();
        // newer is written second and named with the larger number; the grid is expected to list
        // it first.
        older = new File(folder, "glitch-1000.jpg");
        newer = new File(folder, "glitch-2000.jpg");
        for (File file : new File[] {older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is a real 32x32 checkerboard JPEG, so it decodes like a saved image.
                PhotoPartTest.checks(32, 32).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    public MyPreview tapFirst(MyCreation1 grid) {
        // performItemClick calls the grid's item click listener directly, without touch events.
        grid.gridView.performItemClick(grid.gridView.getChildAt(0), 0, 0);
        return Drive.next(grid);
    }

    @Test
    public void gridListsNewestFirstAndATapPreviewsThatImage() {
        MyCreation1 grid = Drive.click(home, R.id.creation);
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), grid.filePaths);
        MyPreview preview = tapFirst(grid);
        // The preview's array entry at its position names the file it shows.
        assertEquals(newer.getPath(), preview.filePathArray[preview.position]);
        assertNotNull(((ImageView) preview.findViewById(R.id.imageView1)).getDrawable());
        grid.findViewById(R.id.back).performClick();
        Intent back = shadowOf(grid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Back return to the photo home already in the stack rather
        // than stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void deleteRemovesTheFileOnlyAfterYesAndTheRebuiltGridDropsIt() {
        MyPreview preview = tapFirst((MyCreation1) Drive.click(home, R.id.creation));
        preview.findViewById(R.id.delete).performClick();
        // The negative button comes first: "No" must leave the file in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the dialog button posted before the file is checked.
        Drive.idle(0);
        assertTrue(newer.exists());

        preview.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Drive.idle(0);
        assertFalse(newer.exists());
        // After "Yes", the preview starts a fresh grid, which must list only the older file.
        MyCreation1 rebuilt = Drive.next(preview);
        assertEquals(Arrays.asList(older.getPath()), rebuilt.filePaths);
    }
}
