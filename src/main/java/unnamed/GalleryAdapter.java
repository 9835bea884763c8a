/*
 * Adapts a list of saved image paths to grid cells that are each one ImageView. Every bind loads
 * the file through ImageLoader with its cache on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square cell a saved image, a third of the screen wide. A null list shows nothing.
 */
public class GalleryAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells and asks for no items.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; the cast holds because getView only ever returns
        // ImageViews.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is a third of the screen width, e.g. 360 px on a 1080 px wide screen, so
            // cells are square when the grid has three columns.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().widthPixels / 3));
        }
        // A new loader is made per cell, but the bitmap cache is static in ImageLoader, so decoded
        // files are shared between cells.
        ImageRequest request = ImageLoaderProvider.get(context).newRequest();
        request.url = ImageLoader.FILE_PREFIX + paths.get(position);
        request.cacheEnabled = true;
        request.into(cell);
        return cell;
    }
}
