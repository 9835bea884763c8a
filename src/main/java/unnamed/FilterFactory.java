package unnamed;

import android.content.Context;

/**
 * Makes the glitch filter of a strip position and moves the last one made.
 */
public class FilterFactory {
    public GpuFilter current;

    public FilterFactory(Context context) {
    }

    /**
     * Sized from AppState.previewWidth and previewHeight, which the screens set just before.
     */
    public GpuFilter createFilter(int position) {
        current = new GpuFilter(position, AppState.previewWidth, AppState.previewHeight);
        return current;
    }

    /**
     * Moves the current filter's effect to the touch point.
     */
    public void handleTouch(float x, float y) {
        if (current != null) {
            current.moveTo(x, y);
        }
    }
}
