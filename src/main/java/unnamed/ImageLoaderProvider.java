/*
 * Returns a new ImageLoader for the context on each call; cached bitmaps are still shared through
 * ImageLoader's static cache.
 */
package unnamed;

import android.content.Context;

public class ImageLoaderProvider {

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }
}
