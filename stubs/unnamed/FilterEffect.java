/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One step of the render chain.
 */
public abstract class FilterEffect {

    /**
     * Returns the frame as this filter shows it; the frame passed in is left as it is.
     */
    public abstract Bitmap apply(Bitmap frame);
}
