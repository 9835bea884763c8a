/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class RecorderBuilderFactory {

    public static Builder create(Bitmap bitmap) {
        return new Builder(new FrameSource(bitmap));
    }

    public static Builder fromCamera(Camera camera, Camera.Size previewSize) {
        return new Builder(new PreviewFrameSource(previewSize.width, previewSize.height));
    }

    public static Builder fromCamera(CameraDevice camera, Size previewSize) {
        return new Builder(new PreviewFrameSource(previewSize.getWidth(), previewSize.getHeight()));
    }

    public static class Builder {
        public final FrameSource source;
        public final List<FilterEffect> filters = new ArrayList<>();
        public String outputPath;
        public boolean recordAudio;
        public boolean recordVideo;

        public Builder(FrameSource source) {
            this.source = source;
        }

        /**
         * A null filter is kept here and dropped by the renderer's addFilter.
         */
        public Builder addFilter(FilterEffect filter) {
            filters.add(filter);
            return this;
        }

        /**
         * The renderer of this source and filters, showing its frames in the view.
         */
        public FilterRenderer into(RenderView view) {
            FilterRenderer renderer = new FilterRenderer(source, view);
            for (FilterEffect filter : filters) {
                renderer.addFilter(filter);
            }
            renderer.setOutputPath(outputPath);
            renderer.setRecordAudio(recordAudio);
            renderer.setRecordVideo(recordVideo);
            return renderer;
        }
    }
}
