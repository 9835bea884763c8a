package unnamed;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder
  implements Encoder
{
  private static final String TAG = "StreamEncoder";
  public final ArrayPool byteArrayPool;
  
  public StreamEncoder(ArrayPool byteArrayPool)
  {
    this.byteArrayPool = byteArrayPool;
  }
  
  // Copies the stream into the file through a pooled buffer.
  @Override
  public boolean encode(Object data, File file, Options options)
  {
    InputStream inputStream = (InputStream) data;
    // 64 KiB buffer borrowed from the pool; the finally block always returns it, whether the copy
    // succeeds or fails.
    byte[] buffer = (byte[]) ((LruArrayPool) this.byteArrayPool).get(65536, byte[].class);
    boolean success = false;
    OutputStream outputStream = null;
    try
    {
      outputStream = new FileOutputStream(file);
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      // Closed inside the try so a failing close counts as failure; closing again in finally then
      // does nothing.
      outputStream.close();
      success = true;
    }
    catch (IOException e)
    {
      // Level 3 is DEBUG; the error is only logged and reported through the false return.
      if (Log.isLoggable(TAG, 3)) {
        Log.d(TAG, "Failed to encode data onto the OutputStream", e);
      }
    }
    finally
    {
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (IOException ignored) {}
      }
      ((LruArrayPool) this.byteArrayPool).put(buffer);
    }
    return success;
  }
}
