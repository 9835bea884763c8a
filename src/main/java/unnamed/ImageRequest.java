package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image to show: the bitmap in model when isModelSet, else the one at url.
 */
public class ImageRequest {
    public final ImageLoader loader;
    public String url;
    public Bitmap model;
    public boolean isModelSet;
    public boolean cacheEnabled;

    public ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageRequest options(RequestOptions options) {
        cacheEnabled = options.strategy == CacheStrategy.DEFAULT;
        return this;
    }

    public void into(ImageView target) {
        target.setImageBitmap(isModelSet ? model : loader.load(url, cacheEnabled));
    }
}
