/*
 * Shows a picked image in a crop view with rotate, crop and back controls, and scales bitmaps to
 * the largest screen-fitting size that keeps their aspect ratio. onCreate loads the image
 * asynchronously and sizes the controls from a 1080x1920 reference. onActivityResult handles
 * request codes 10 and 11, which load a gallery image through fitToScreen (11 also puts it in the
 * crop view), and 1000, which copies a temp.jpg from external storage into a timestamped file and
 * keeps a 720x720 copy. Static bitmap fields carry results beyond this activity.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apps.edit.pro.R;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CommonUtil;

/**
 * Crops the image at CommonUtil.sharedUri to a fixed 1:1 square. The crop button passes the
 * result to PhotoEdit through CommonUtil.currentBitmap.
 */
public class Sivraman_CropActivity extends Activity {

	public Context context;

	public CropImageView cropView;
	public ImageView rotateLeft, cropButton;
	public ImageButton rotateRight, backimg;
	/**
	 * Holds only the last rotation step (-90), not a running total.
	 */
	public float rotation;
	public LinearLayout bottomBar;

	public Bitmap originalBitmap;

	/**
	 * These static fields are shared by every instance and keep their bitmaps after the activity
	 * finishes.
	 */
	public static Uri pickedUri;

	public static Bitmap pickedBitmap;
	public static Bitmap decodedBitmap;
	public static Bitmap croppedBitmap;
	public int screenHeight;
	public int screenWidth;

	/**
	 * Requires context to be an Activity, otherwise the cast throws. Wide or square images first
	 * take the full screen width, and tall ones the full height; the other side shrinks if it
	 * still overflows. On 1080x1920, 4000x3000 becomes 1080x810. For 3000x4000, the first step
	 * gives 1440x1920, and because 1440 is wider than 1080 the result becomes 1080x1440.
	 */
	public static Bitmap fitToScreen(Context context, Bitmap b) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		int width = b.getWidth();
		int height = b.getHeight();
		if (width >= height) {
			height = screenWidth * height / width;
			width = screenWidth;
			if (height > screenHeight) {
				width = width * screenHeight / height;
				height = screenHeight;
			}
		} else {
			width = screenHeight * width / height;
			height = screenHeight;
			if (width > screenWidth) {
				height = height * screenWidth / width;
				width = screenWidth;
			}
		}

		b = Bitmap.createScaledBitmap(b, width, height, true);

		return b;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// finish() only schedules the finish, so the method keeps running and the request-code
		// branches below still execute.
		if (data == null) {
			if (resultCode != RESULT_OK) {
				finish();
			}
		}

		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					pickedUri = data.getData();
					String[] filePath = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(pickedUri, filePath,
							null, null, null);
					if (c != null) {
						c.moveToFirst();
						c.close();
					}
					try {
						// The static field is assigned only on success, so after an exception it
						// keeps its previous bitmap.
						pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
						pickedBitmap = fitToScreen(context, pickedBitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (requestCode == 11) {
			try {
				// A null data throws NullPointerException here; the catch then shows the toast and
				// leaves through onBackPressed.
				originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				originalBitmap = fitToScreen(context, originalBitmap);
				cropView.setImageBitmap(originalBitmap);
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1, 1);
			} catch (Exception e) {
				Toast.makeText(context, "There is some problem",Toast.LENGTH_SHORT).show();
				onBackPressed();

				e.printStackTrace();
			}
		}

		// Searches only the external storage root for a file named exactly temp.jpg; the first
		// match is handled and the method returns.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			File f = new File(Environment.getExternalStorageDirectory().toString());
			File[] listing = f.listFiles();
			if (listing == null) {
				return;
			}
			for (File temp : listing) {
				if (temp.getName().equals("temp.jpg")) {
					f = temp;
					try {
						decodedBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
								new BitmapFactory.Options());
						// A file that does not decode is left in place and nothing is saved.
						if (decodedBitmap == null) {
							return;
						}
						String path = android.os.Environment
								.getExternalStorageDirectory()
								+ File.separator
								+ "Phoenix" + File.separator + "default";
						f.delete();
						FileOutputStream outFile = null;
						File file = new File(path, String.valueOf(System
								.currentTimeMillis())
								+ ".jpg");
						try {
							outFile = new FileOutputStream(file);
							decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									outFile);
							outFile.flush();
							outFile.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap,720, 720, false);
						} catch (IOException e) {
							e.printStackTrace();
							decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap,720, 720, false);
						} catch (Exception e) {
							e.printStackTrace();
							decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap,720, 720, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Whether or not the write succeeded, decodedBitmap ends as a 720x720 copy
					// with filtering off, so a non-square image is stretched to a square.
					decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, 720, 720,
							false);
					return;
				}
			}
		}


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sivraman_activity_crop);

		context = this;

		cropView = findViewById(R.id.img1);
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(1, 1);

		rotateLeft = findViewById(R.id.btnleft);
		cropButton = findViewById(R.id.btncrop);
		rotateRight = findViewById(R.id.btnright);
		backimg = findViewById(R.id.backy);
		bottomBar = findViewById(R.id.bttt);

		// Saves the screen size for fitToCurrentScreen, which depends on these fields being set
		// here first.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		cropView.setImageUriAsync(CommonUtil.sharedUri);

		// Full width and 196/1920 of the height, so 130 px on a 1280-pixel-high screen
		// (250880/1920 truncates).
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 196 / 1920);

		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(bottomBarParams);

		// Crop and rotate-left share one centered params object; rotateRight's params are not
		// changed here. Paddings are raw pixels.
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 140 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cropButton.setLayoutParams(buttonParams);
		rotateLeft.setLayoutParams(buttonParams);
		rotateLeft.setPadding(0, 3, 0, 0);
		cropButton.setPadding(0, 5, 0, 0);

		RelativeLayout.LayoutParams back = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
		back.addRule(RelativeLayout.CENTER_VERTICAL);
		back.leftMargin = 25;
		backimg.setLayoutParams(back);


		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		rotateLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rotation = -90;
				cropView.rotateImage(-90);
			}
		});

		cropButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				croppedBitmap = cropView.getCroppedImage();
				// Until the asynchronous load has finished there is nothing to crop.
				if (croppedBitmap == null) {
					return;
				}
				// Scaled to fit the screen before being passed on: on 1080x1920, a 2000x2000 crop
				// becomes 1080x1080.
				croppedBitmap = fitToCurrentScreen(croppedBitmap);
				CommonUtil.currentBitmap = croppedBitmap;
				startActivity(new Intent(getApplicationContext(), PhotoEdit.class));
				// Finishing after starting PhotoEdit removes this screen from the back stack.
				finish();
			}


		});

		rotateRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes originalBitmap uncropped; that field is assigned only in the
				// request-code-11 branch and otherwise stays null. The result intent names
				// PhotoEdit, but nothing here starts it.
				CommonUtil.currentBitmap = originalBitmap;
				setResult(RESULT_OK, new Intent(getApplicationContext(), PhotoEdit.class));
				finish();

			}

		});

	}

	/**
	 * Uses the same fit arithmetic as fitToScreen but reads the screenWidth and screenHeight saved
	 * in onCreate, so it needs no Activity context.
	 */
	public Bitmap fitToCurrentScreen(Bitmap b) {
		int width = b.getWidth();
		int height = b.getHeight();
		if (width >= height) {
			height = screenWidth * height / width;
			width = screenWidth;
			if (height > screenHeight) {
				width = width * screenHeight / height;
				height = screenHeight;
			}
		} else {
			width = screenHeight * width / height;
			height = screenHeight;
			if (width > screenWidth) {
				height = height * screenWidth / width;
				width = screenWidth;
			}
		}

		b = Bitmap.createScaledBitmap(b, width, height, true);

		return b;
	}

}
