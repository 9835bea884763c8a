/*
 * Glide decoder that turns an InputStream into an animated GifDrawable. It reads the stream fully
 * into memory and passes a wrapped ByteBuffer to the ByteBuffer decoder. handles() first checks
 * the header against the parsers, lending them arrayPool, and declines when animation is disabled
 * in the options. A failed read yields a null resource rather than an exception.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder
  implements ResourceDecoder<InputStream, GifDrawable>
{
  private static final String TAG = "StreamGifDecoder";
  public final ArrayPool arrayPool;
  public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
  public final List<ImageHeaderParser> parsers;
  
  public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool arrayPool)
  {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }
  
  // Reads the whole stream and hands it to the ByteBuffer decoder.
  @Override
  public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
    throws IOException
  {
    byte[] data = byteArrayFromInputStream(source);
    Resource<GifDrawable> result = null;
    if (data != null) {
      ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      // width and height pass through unchanged, and the whole stream is read whatever size is
      // requested.
      result = this.byteBufferDecoder.decode(byteBuffer, width, height, options);
    }
    return result;
  }
  
  private byte[] byteArrayFromInputStream(InputStream inputStream)
  {
    // The stream is read 16 KB at a time. toByteArray then copies the collected bytes, so a 2 MB
    // GIF briefly needs at least 4 MB.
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
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
      // Bytes already read are dropped. The null makes decode return a null resource instead of
      // decoding a truncated GIF.
      return null;
    }
    return outputStream.toByteArray();
  }
  
  // Handles GIF streams unless GifOptions.DISABLE_ANIMATION is set.
  @Override
  public boolean handles(InputStream source, Options options)
    throws IOException
  {
    // The option is tested first, so when animation is off the header is never read and the stream
    // stays untouched.
    return !options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
  }
}
