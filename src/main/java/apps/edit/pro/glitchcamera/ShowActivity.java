/*
 * Displays the JPEG whose path is stored in AppState.savedImagePath and offers back, delete and
 * share actions. The file is decoded once in onCreate into the static sharedBitmap and passed to
 * ImageLoader. Delete and share each build their file from the same path again when tapped. Both
 * back paths start MainActivity and finish.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apps.edit.pro.R;

import java.io.File;

import unnamed.AppState;
import unnamed.CacheStrategy;
import unnamed.ImageLoader;
import unnamed.ImageLoaderProvider;
import unnamed.ImageRequest;
import unnamed.RequestOptions;

public class ShowActivity extends Activity {
    public ImageButton deleteB,  backB, share;
    public ImageView imageV;

    public static Bitmap sharedBitmap;

    /**
     * super.onBackPressed is not called here; starting MainActivity and then finishing takes its
     * place.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ShowActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        deleteB = findViewById(R.id.delete);
        share = findViewById(R.id.share);
        imageV = findViewById(R.id.img);
        backB = findViewById(R.id.back);


        // savedImagePath must be non-null, since new File(null) throws NullPointerException.
        // decodeFile returns null for a missing or unreadable file, and that null then becomes the
        // request model.
        sharedBitmap = BitmapFactory.decodeFile(new File(AppState.savedImagePath).getAbsolutePath());
        ImageLoader imageLoader = ImageLoaderProvider.get(this);
        ImageRequest request = imageLoader.newRequest();
        // The request's model field and its isModelSet flag are assigned together before into()
        // runs.
        request.model = sharedBitmap;
        request.isModelSet = true;
        request.options(RequestOptions.withStrategy(CacheStrategy.DEFAULT)).into(imageV);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // leftMargin is in raw pixels, so these 25 px do not scale with the screen the way the
        // 80/1080 sizes do.
        backParams.leftMargin = 25;
        backB.setLayoutParams(backParams);

        // Delete and share share one params object, 80/1080 of the width by 80/1920 of the height:
        // 53x53 on a 720x1280 screen.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
        deleteB.setLayoutParams(buttonParams);
        share.setLayoutParams(buttonParams);




        backB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShowActivity.this, MainActivity.class));
                finish();

            }
        });

        deleteB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(ShowActivity.this);
                b.setTitle("Confirm Delete !");
                b.setMessage("Are you sure to delete Image??");

                // Deletes only when the file exists and ignores delete()'s boolean result.
                // MainActivity is then started on top, and this activity is not finished here.
                b.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        File fdelete = new File(AppState.savedImagePath);
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }

                        startActivity(new Intent(ShowActivity.this, MainActivity.class));
                        Toast.makeText(ShowActivity.this, "Delete Succussfully", Toast.LENGTH_SHORT).show();
                    }
                });

                b.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                b.show();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(Intent.ACTION_SEND);
                s.setType("*/*");
                String path = new File(AppState.savedImagePath).getAbsolutePath();
                s.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                startActivity(Intent.createChooser(s, "Share Image"));
            }
        });

    }

}
