/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageProcessor {

    /**
     * Hands the current frame, run through every filter, to the callback. The stand-in has one
     * frame size, so the flag changes nothing.
     */
    void capture(ProcessCallback callback, boolean fullFrame);

    interface ProcessCallback {
        void onProcessed(Bitmap bitmap);
    }
}
