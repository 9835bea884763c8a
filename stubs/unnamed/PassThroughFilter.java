/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

public class PassThroughFilter extends FilterEffect {

    @Override
    public Bitmap apply(Bitmap frame) {
        return frame;
    }
}
