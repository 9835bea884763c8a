/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its renderer's latest frame. In render mode 1, the default, it renders a frame every
 * FRAME_MILLIS while it is attached; in mode 0 only when asked.
 */
public class RenderView extends ImageView {
    public static final int FRAME_MILLIS = 100;

    public FilterRenderer renderer;
    public int renderMode = 1;

    public final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (renderMode == 1) {
                requestCapture();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        removeCallbacks(frameTask);
        if (isAttachedToWindow()) {
            post(frameTask);
        }
    }

    /**
     * Renders a frame now.
     */
    public void requestCapture() {
        if (renderer != null) {
            renderer.render();
        }
    }

    /**
     * Safe from any thread: the frame is set on the view's own thread.
     */
    public void show(final Bitmap frame) {
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(frame);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frameTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }
}
