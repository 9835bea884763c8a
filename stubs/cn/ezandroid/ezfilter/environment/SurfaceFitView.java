/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package cn.ezandroid.ezfilter.environment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import unnamed.RenderView;
import unnamed.ScaleMode;

/**
 * A RenderView that fits its frames to the view and turns camera frames by quarter turns.
 */
public class SurfaceFitView extends RenderView {
    public int quarterTurns;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleMode.ScaleType scaleType) {
        setScaleType(scaleType == ScaleMode.ScaleType.FIT_CENTER ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    public void setRotate90Degrees(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }

    @Override
    public void show(Bitmap frame) {
        if (quarterTurns % 4 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90 * quarterTurns);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        super.show(frame);
    }
}
