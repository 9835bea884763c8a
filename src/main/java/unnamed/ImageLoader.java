/*
 * Turns an asset url or a file url into a Bitmap, optionally through a process-wide LRU cache
 * keyed by url. ImageRequest calls load. load tries the cache, falls back to decode, and stores
 * only successful decodes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from "file:///android_asset/" and "file://" urls. Requests that enable the cache
 * share the decoded bitmaps of the last urls.
 */
public class ImageLoader {
    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String FILE_PREFIX = "file://";
    /**
     * Without a sizeOf override, LruCache counts entries, so it holds up to 32 bitmaps whatever
     * their size; being static, every loader shares it.
     */
    public static final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public ImageRequest newRequest() {
        return new ImageRequest(this);
    }

    /**
     * Null when the url names no image that can be read.
     */
    public Bitmap load(String url, boolean useCache) {
        // With caching off, the cache is neither read nor written.
        Bitmap bitmap = useCache ? cache.get(url) : null;
        if (bitmap == null) {
            bitmap = decode(url);
            // A failed decode (null) is not stored, so a later request tries the file again.
            if (useCache && bitmap != null) {
                cache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap decode(String url) {
        if (url.startsWith(ASSET_PREFIX)) {
            // The asset path is the url after the prefix; try-with-resources closes the stream
            // even when decoding fails.
            try (InputStream in = context.getAssets().open(url.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("ImageLoader", "Cannot read " + url, e);
                return null;
            }
        }
        return url.startsWith(FILE_PREFIX) ? BitmapFactory.decodeFile(url.substring(FILE_PREFIX.length())) : null;
    }
}
