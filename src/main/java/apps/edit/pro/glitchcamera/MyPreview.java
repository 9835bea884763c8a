package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ImageLoaderProvider;
import unnamed.ImageRequest;

public class MyPreview extends Activity {
    public ImageView backButton;
    public ImageView imageView;
    public ArrayList<String> filePathList;
    public int position;
    public String filePathArray[];
    public ImageView shareButton;
    public ImageView deleteButton;

    /**
     * On API 19 and later, a scan broadcast for this one file lets the media index drop it. Older
     * versions get a media-mounted broadcast for all of external storage. The grid is then
     * reopened so that it lists the folder without the deleted file.
     */
    public void deleteImage(String str) {
        File mFile = new File(str);
        mFile.delete();
        if (Build.VERSION.SDK_INT >= 19) {
            Intent mediaScannIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScannIntent.setData(Uri.fromFile(mFile));
            sendBroadcast(mediaScannIntent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        startActivity(new Intent(getApplicationContext(), MyCreation1.class));
        finish();
    }

    public void shareFile(String str) {
        File mFileShare = new File(str);
        Uri photoURI = Uri.parse("file://" + mFileShare.getAbsolutePath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image File"));
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(getApplicationContext(), MyCreation1.class);
        startActivity(intent1);
        finish();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // Both share and delete act on filePathArray[position], which is the entry tapped in
            // the grid.
            shareFile(filePathArray[position]);
        } else if (v.getId() == R.id.delete) {

            open(deleteView);


        } else if (v.getId() == R.id.back) {
            Intent intent1 = new Intent(getApplicationContext(), MyCreation1.class);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Only "yes" deletes; "No" just closes the dialog. The view argument is not read.
     */
    public void open(View view) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(MyPreview.this);
        alt_bld.setTitle("Delete").setMessage("Do you want to delete?");
        alt_bld.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteImage(filePathArray[position]);
            }
        });
        alt_bld.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    public View deleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ashley_spinner_color_activity_previewp);
        Intent intent = getIntent();
        // The index comes from the grid's click position and refers to the same sorted list passed
        // under "filepath".
        position = intent.getExtras().getInt("position");
        filePathList = intent.getStringArrayListExtra("filepath");
        filePathArray = filePathList.toArray(new String[filePathList.size()]);
        shareButton = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);
        backButton = findViewById(R.id.back);
        // The same 80/1080 and 80/1920 scaling as the grid's back button; one params object is
        // shared by all three buttons.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
        backButton.setLayoutParams(buttonParams);
        shareButton.setLayoutParams(buttonParams);
        deleteButton.setLayoutParams(buttonParams);
        imageView = findViewById(R.id.imageView1);
        ImageLoader mLoader = ImageLoaderProvider.get(this);
        String imagePath = "file://" + filePathArray[position];
        ImageRequest request = mLoader.newRequest();
        request.url = imagePath;
        request.cacheEnabled = true;
        // Show image into specified target
        request.into(imageView);
    }
}
