package unnamed;

import android.graphics.Bitmap;

/**
 * One glitch filter, worked on the CPU. Its effect sits at a point of the preview, the frame's
 * centre until a touch moves it; the preview size maps that point onto the frame.
 */
public class GpuFilter extends FilterEffect {

    /**
     * The red channel moves left and the blue right, further the further right the point is.
     */
    public static final int CHANNEL_SPLIT = 0;
    /**
     * A band of rows around the point slides sideways.
     */
    public static final int SLICES = 1;
    /**
     * Every other row is darkened, and a band of rows around the point is inverted.
     */
    public static final int SCANLINES = 2;

    public final int type;
    public final int previewWidth;
    public final int previewHeight;
    public float touchX = -1;
    public float touchY = -1;

    public GpuFilter(int type, int previewWidth, int previewHeight) {
        this.type = type;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void moveTo(float x, float y) {
        touchX = x;
        touchY = y;
    }

    /**
     * A preview coordinate on the frame; with no preview size known, it is taken as a frame
     * coordinate.
     */
    public static int toFrame(float value, int previewSize, int frameSize) {
        int position = previewSize > 0 ? (int) (value * frameSize / previewSize) : (int) value;
        return Math.max(0, Math.min(frameSize - 1, position));
    }

    @Override
    public Bitmap apply(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int x = touchX < 0 ? width / 2 : toFrame(touchX, previewWidth, width);
        int y = touchY < 0 ? height / 2 : toFrame(touchY, previewHeight, height);
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        frame.getPixels(in, 0, width, 0, 0, width, height);
        int shift = 1 + x / 8;
        int sliceHalf = Math.max(1, height / 8);
        int tearHalf = Math.max(1, height / 16);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int i = row * width + column;
                if (type == CHANNEL_SPLIT) {
                    int red = in[row * width + Math.min(width - 1, column + shift)];
                    int blue = in[row * width + Math.max(0, column - shift)];
                    out[i] = (in[i] & 0xff00ff00) | (red & 0x00ff0000) | (blue & 0x000000ff);
                } else if (type == SLICES) {
                    out[i] = Math.abs(row - y) < sliceHalf ? in[row * width + (column + width - width / 8) % width] : in[i];
                } else if (Math.abs(row - y) < tearHalf) {
                    out[i] = in[i] ^ 0x00ffffff;
                } else {
                    out[i] = row % 2 == 0 ? in[i] : (in[i] & 0xff000000) | ((in[i] >> 1) & 0x007f7f7f);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
