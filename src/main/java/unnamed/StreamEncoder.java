/*
 * Glide Encoder that saves an InputStream's remaining bytes to a File. It borrows its copy buffer
 * from a shared ArrayPool, so repeated encodes reuse arrays instead of allocating new ones.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder
  implements Encoder<InputStream>
{
  private static final String TAG = "StreamEncoder";
  public final ArrayPool byteArrayPool;
  
  public StreamEncoder(ArrayPool byteArrayPool)
  {
    this.byteArrayPool = byteArrayPool;
  }
  
  // Copies the stream into the file through a pooled buffer.
  @Override
  public boolean encode(InputStream inputStream, File file, Options options)
  {
    // The buffer goes back to the pool in finally on every path, so nothing may keep a reference
    // to it after encode returns.
    byte[] buffer = this.byteArrayPool.get(65536, byte[].class);
    boolean success = false;
    OutputStream outputStream = null;
    try
    {
      outputStream = new FileOutputStream(file);
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      // Closing here makes a failed close count as a failure. The second close in finally then
      // does nothing for a FileOutputStream, and it still releases the file when read or write
      // threw first.
      outputStream.close();
      success = true;
    }
    catch (IOException e)
    {
      // The error is only logged and reported through the false return.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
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
      this.byteArrayPool.put(buffer);
    }
    return success;
  }
}
