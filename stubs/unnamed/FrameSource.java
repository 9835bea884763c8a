/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Where the renderer takes its frame from; whoever feeds it replaces frame.
 */
public class FrameSource {
    public volatile Bitmap frame;

    public FrameSource(Bitmap frame) {
        this.frame = frame;
    }
}
