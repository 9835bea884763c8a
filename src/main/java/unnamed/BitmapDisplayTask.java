/*
 * A Runnable that puts a bitmap into Play's main image; because it touches a view, it has to run
 * on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import apps.edit.pro.glitchvideo.Play;

public class BitmapDisplayTask implements Runnable {
    public final Play play;
    public final Bitmap bitmap;

    public BitmapDisplayTask(Play play, Bitmap bitmap) {
        this.play = play;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        play.mainImage.setImageBitmap(bitmap);
    }
}
