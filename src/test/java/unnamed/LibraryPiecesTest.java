/*
 * Robolectric tests for single helper classes in the unnamed package, each built directly with
 * hand-made inputs. They cover stream encoding into a file with a pooled buffer, GIF stream
 * decoding and its handles check, asset stream loading, the staggered animation delays and the
 * binder stub's local lookup.
 */
package unnamed;

import android.os.Binder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void streamEncoderCopiesIntoTheFileAndReturnsItsBufferToThePool() throws Exception {
        // The pool holds one 64 KiB buffer; the later assertSame shows encode borrowed that same
        // array and returned it.
        LruArrayPool pool = new LruArrayPool();
        byte[] buffer = new byte[65536];
        pool.put(buffer);
        File file = File.createTempFile("encoded", ".bin");
        byte[] data = "glitch".getBytes(StandardCharsets.UTF_8);
        assertTrue(new StreamEncoder(pool).encode(new ByteArrayInputStream(data), file, new Options()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertSame(buffer, pool.get(65536, byte[].class));

        pool.put(buffer);
        // Encoding into a directory fails and returns false, yet the buffer must still go back to
        // the pool.
        assertFalse(new StreamEncoder(pool).encode(new ByteArrayInputStream(data), file.getParentFile(), new Options()));
        assertSame(buffer, pool.get(65536, byte[].class));
    }

    @Test
    public void streamGifDecoderHandsAGifToItsDecoderUnlessAnimationIsDisabled() throws Exception {
        final byte[] gif = "GIF89a-frames".getBytes(StandardCharsets.US_ASCII);
        final ByteBuffer[] handed = new ByteBuffer[1];
        // The stub decoder records the ByteBuffer it receives and returns null, since only the
        // bytes handed on are checked.
        ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder = new ResourceDecoder<ByteBuffer, GifDrawable>() {
            @Override
            public boolean handles(ByteBuffer source, Options options) {
                return true;
            }

            @Override
            public Resource<GifDrawable> decode(ByteBuffer source, int width, int height, Options options) {
                handed[0] = source;
                return null;
            }
        };
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, byteBufferDecoder, new LruArrayPool());
        decoder.decode(new ByteArrayInputStream(gif), 10, 10, new Options());
        // The whole stream must be handed on as the buffer's backing array.
        assertArrayEquals(gif, handed[0].array());

        // handles must be true for the GIF bytes with animation enabled, and false when
        // DISABLE_ANIMATION is set or the stream starts with PNG? instead.
        assertTrue(decoder.handles(new ByteArrayInputStream(gif), new Options()));
        assertFalse(decoder.handles(new ByteArrayInputStream(gif), new Options().set(GifOptions.DISABLE_ANIMATION, true)));
        assertFalse(decoder.handles(new ByteArrayInputStream("PNG?".getBytes(StandardCharsets.US_ASCII)), new Options()));
    }

    @Test
    public void assetStreamLoaderOpensAnAsset() throws Exception {
        AssetStreamLoader loader = new AssetStreamLoader(RuntimeEnvironment.getApplication().getAssets(), "thumb/1.png");
        InputStream stream = loader.loadResource(RuntimeEnvironment.getApplication().getAssets(), "thumb/1.png");
        // Reads the first byte of the asset to show an open stream with real content.
        assertEquals(0x89, stream.read());
        loader.close(stream);
        assertEquals(InputStream.class, loader.getDataClass());
    }

    @Test
    public void staggeredDelayAnimatorDelaysItsChildrenBy200400And600() {
        // A fresh animator must have exactly three children.
        Sprite[] children = new StaggeredDelayAnimator().children;
        assertEquals(3, children.length);
        assertEquals(200, children[0].animationDelay);
        assertEquals(400, children[1].animationDelay);
        assertEquals(600, children[2].animationDelay);
    }

    @Test
    public void objectWrapperStubGivesTheLocalObjectForItsOwnBinder() {
        ObjectWrapper.ObjectWrapperStub stub = new ObjectWrapper.ObjectWrapperStub();
        // asInterface on the stub's own binder returns the stub itself; a plain Binder gets back
        // an object whose asBinder returns that Binder.
        assertSame(stub, ObjectWrapper.ObjectWrapperStub.asInterface(stub));
        Binder remote = new Binder();
        assertSame(remote, ObjectWrapper.ObjectWrapperStub.asInterface(remote).asBinder());
    }
}
