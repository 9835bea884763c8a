/*
 * An ArrayAdapter of video paths whose cells, inflated from the given layout, show a frame of each
 * video in R.id.ivthumb. The frame is pulled synchronously through thumbnail on every bind, with
 * nothing cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import apps.edit.pro.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One cell a video path, showing the video's first frame.
 */
public class VideoGridAdapter extends ArrayAdapter<String> {
    public final int layout;

    public VideoGridAdapter(Context context, int layout, ArrayList<String> paths) {
        // super keeps the list and the layout id; the id is kept here as well, because getView
        // inflates the layout itself.
        super(context, layout, paths);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            // Inflating with parent but attach false gives the cell the parent's layout params
            // without adding it.
            cell = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.ivthumb)).setImageBitmap(thumbnail(getItem(position)));
        return cell;
    }

    /**
     * Null when the file holds no frame that can be read.
     */
    public static Bitmap thumbnail(String path) {
        // try-with-resources releases the retriever; its close can throw IOException, hence the
        // catch.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
