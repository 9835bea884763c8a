package unnamed;

import android.net.Uri;

/**
 * What one screen hands the next.
 */
public class AppState {

    /**
     * One name per glitch filter, in strip order; GpuFilter's types follow the same order.
     */
    public static final String[] filterNames = {"RGB Split", "Slices", "Scanlines"};

    public static int previewWidth;
    public static int previewHeight;

    public static int resultIndex;
    public static int resultMode;
    public static String savedImagePath;

    /**
     * What Play shows: 0 an image, any other value a video.
     */
    public static int mediaType;
    public static int mediaPosition;
    public static String mediaPath;

    public static Uri videoUri;
}
