package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apps.edit.pro.R;
import apps.edit.pro.glitchvideo.MyCreation;

import java.io.File;

public class CommonUtil {

    /**
     * The image picked on the photo home, which the crop screen loads.
     */
    public static Uri sharedUri;
    public static Bitmap currentBitmap;
    public static Bitmap sharedBitmap;

    /**
     * external storage/app_name: saved photos go to its "Glitch Image" folder, which MyCreation1
     * lists.
     */
    public static String getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
    }

    /**
     * The folder MyCreation lists, made when missing.
     */
    public static String getOutputFolder(Context context) {
        File folder = new File(MyCreation.outputFolder);
        folder.mkdirs();
        return folder.getPath();
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * RelativeLayout params scaled from a 1080x1920 design to this screen.
     */
    public static RelativeLayout.LayoutParams scaledRelativeParams(int width, int height, Context context) {
        return new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * width / 1080,
                context.getResources().getDisplayMetrics().heightPixels * height / 1920);
    }
}
