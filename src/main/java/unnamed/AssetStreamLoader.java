package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loader whose data is an InputStream opened from an asset; the manager and path are passed to
 * AssetPathFetcher unchanged.
 */
public class AssetStreamLoader
    extends AssetPathFetcher<InputStream> {
  public AssetStreamLoader(AssetManager assetManager, String path) {
    super(assetManager, path);
  }
  
  // Closes the stream opened for the asset.
  @Override
  public void close(InputStream stream)
    throws IOException
  {
    stream.close();
  }
  
  // Opens the asset at the given path.
  @Override
  public InputStream loadResource(AssetManager assetManager, String path)
    throws IOException
  {
    return assetManager.open(path);
  }
  
  // Type of the data this loader produces.
  @Override
  public Class<InputStream> getDataClass()
  {
    return InputStream.class;
  }
}
