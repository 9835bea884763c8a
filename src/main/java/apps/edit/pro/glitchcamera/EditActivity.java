/*
 * Draws the shared bitmap through a FilterRenderer into a RenderView and lets the user capture the
 * rendered result. Pressing capture first registers a callback on the controller and then asks the
 * view for a frame. The processed bitmap is then put in the preview and ShowActivity is opened.
 * The bitmap arrives through the static CommonUtil.sharedBitmap, so it must be set before this
 * screen starts.
 */
package apps.edit.pro.glitchcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import apps.edit.pro.R;

import unnamed.BaseActivity;
import unnamed.CommonUtil;
import unnamed.FilterRenderer;
import unnamed.ImageProcessor;
import unnamed.RecorderBuilderFactory;
import unnamed.RenderView;

public class EditActivity extends BaseActivity {

    public RenderView renderView;
    public FilterRenderer captureController;
    public ImageView previewView;

    public Bitmap sourceBitmap, iconBitmap, currentBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        renderView = findViewById(R.id.render_view);
        renderView.setRenderMode(1);
        previewView = findViewById(R.id.preview_image);
        sourceBitmap = CommonUtil.sharedBitmap;
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // currentBitmap is still null on a new activity. This test is therefore true only when
        // sharedBitmap is also null, and in that case the launcher icon is rendered instead.
        if (currentBitmap == sourceBitmap) {
            currentBitmap = iconBitmap;
        } else {
            currentBitmap = sourceBitmap;
        }
        captureController = RecorderBuilderFactory.create(currentBitmap).into(renderView);

        findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be called off the UI thread, so it posts its view and
                // navigation work back through runOnUiThread.
                captureController.capture(new ImageProcessor.ProcessCallback() {
                    @Override
                    public void onProcessed(final Bitmap bitmap) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                previewView.setImageBitmap(bitmap);
                                startActivity(new Intent(EditActivity.this, ShowActivity.class));
                            }
                        });
                    }
                }, true);
                // Comes after capture() so the callback is already registered when the requested
                // frame is produced.
                renderView.requestCapture();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
