/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The camera source. The camera device is not rebuilt either, so its frame stays blank, at the
 * preview size.
 */
public class PreviewFrameSource extends FrameSource {

    public PreviewFrameSource(int width, int height) {
        super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
