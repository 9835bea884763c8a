/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the source frame through the ordered filters and shows it in its view. While recording,
 * every frame it renders is written to the output file as a JPEG, one after another; no sound is
 * captured.
 */
public class FilterRenderer implements ImageProcessor {
    public final FrameSource source;
    public final RenderView view;
    public final List<FilterEffect> filters = new CopyOnWriteArrayList<>();
    public final int width;
    public final int height;
    public String outputPath;
    public boolean recordAudio;
    public boolean recordVideo;
    public OutputStream output;

    public FilterRenderer(FrameSource source, RenderView view) {
        this.source = source;
        this.view = view;
        width = source.frame.getWidth();
        height = source.frame.getHeight();
        if (view != null) {
            view.renderer = this;
        }
    }

    public void addFilter(FilterEffect filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void removeFilter(FilterEffect filter) {
        filters.remove(filter);
    }

    public Bitmap process() {
        Bitmap frame = source.frame;
        for (FilterEffect filter : filters) {
            frame = filter.apply(frame);
        }
        return frame;
    }

    public synchronized Bitmap render() {
        Bitmap frame = process();
        if (view != null) {
            view.show(frame);
        }
        if (output != null && recordVideo) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, output);
        }
        return frame;
    }

    @Override
    public void capture(ProcessCallback callback, boolean fullFrame) {
        callback.onProcessed(process());
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    /**
     * Creates the file at the output path and writes the current frame into it.
     */
    public synchronized void startRecording() throws IOException {
        output = new FileOutputStream(outputPath);
        render();
    }

    public boolean isRecording() {
        return output != null;
    }

    public synchronized void stopRecording() throws IOException {
        if (output != null) {
            output.close();
            output = null;
        }
    }
}
