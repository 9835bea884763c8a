package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder
  implements ub
{
  private static final String TAG = "StreamGifDecoder";
  public final rd arrayPool;
  public final ub<ByteBuffer, ch> byteBufferDecoder;
  public final List<ImageHeaderParser> parsers;
  
  public StreamGifDecoder(List<ImageHeaderParser> parsers, ub<ByteBuffer, ch> byteBufferDecoder, rd arrayPool)
  {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }
  
  // Reads the whole stream and hands it to the ByteBuffer decoder.
  @Override
  public ld a(Object source, int width, int height, tb options)
    throws IOException
  {
    // The whole stream is held in memory; if reading fails, data is null and the method returns
    // null without decoding.
    byte[] data = byteArrayFromInputStream((InputStream) source);
    ld<ch> result = null;
    if (data != null) {
      ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      result = this.byteBufferDecoder.a(byteBuffer, width, height, options);
    }
    return result;
  }
  
  /**
   * Returns null instead of throwing when the stream cannot be read.
   */
  private byte[] byteArrayFromInputStream(InputStream inputStream)
  {
    // Starts at 16 KiB and grows as needed; reading stops when read returns -1 at end of stream.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
    try
    {
      byte[] buffer = new byte[16384];
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      outputStream.flush();
    }
    catch (IOException e)
    {
      // Level 5 is WARN.
      if (Log.isLoggable(TAG, 5)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
      return null;
    }
    return outputStream.toByteArray();
  }
  
  // Handles GIF streams unless the option stored under ih.b is set.
  @Override
  public boolean a(Object source, tb options)
    throws IOException
  {
    // The option is checked first, so the header parsers read the stream only when the option is
    // unset.
    return (!options.a(ih.b).booleanValue()) && (b0.b(this.parsers, (InputStream) source, this.arrayPool) == ImageHeaderParser.ImageType.GIF);
  }
}
