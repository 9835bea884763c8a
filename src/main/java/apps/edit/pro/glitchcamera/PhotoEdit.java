/*
 * Shows the bitmap held in CommonUtil.currentBitmap through a filter renderer bound to a
 * SurfaceFitView. A horizontal thumbnail list changes the active filter, and touches on the
 * preview go to the filter factory. A capture tap asks the renderer for the filtered bitmap, and
 * the callback saves it as a JPEG, records its path in AppState and opens ShowActivity. Control
 * sizes are scaled from a 1080x1920 reference layout.
 */
package apps.edit.pro.glitchcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.edit.pro.R;

import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppState;
import unnamed.CommonUtil;
import unnamed.FilterEffect;
import unnamed.FilterFactory;
import unnamed.FilterRenderer;
import unnamed.FilterThumbAdapter;
import unnamed.ImageProcessor;
import unnamed.RecorderBuilderFactory;
import unnamed.RecyclerItemClickListener;
import unnamed.ScaleMode;

public class PhotoEdit extends Activity {

    public RecyclerView filterList;
    public ArrayList<String> filterNames = new ArrayList<String>();
    public int selectedFilter;

    public FilterFactory filterFactory;
    public ImageView captureButton;
    public SurfaceFitView renderView;
    public FilterEffect currentFilter;
    public FilterRenderer renderer;
    public FilterThumbAdapter filterAdapter;
    public ImageView changeFilterButton;
    public Bitmap baseBitmap;

    public ImageView backB;
    public LinearLayout toolLayout;

    /**
     * Capture guard: set to 0 in onCreate and to 1 after the first captured bitmap is handled;
     * nothing in this class sets it back.
     */
    public int processing;

    public Context context;
    public int screenWidth;
    public int screenHeight;

    /**
     * super.onBackPressed finishes this activity, and MainActivity is then started explicitly, so
     * back leads there whatever lies below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(PhotoEdit.this, MainActivity.class));
        finish();
    }

    /**
     * Writes bmp as a quality-100 JPEG named glitch-<current millis>.jpg into a Glitch Image
     * folder under CommonUtil.getStorageRoot, compressing into memory first and writing the bytes
     * in one call. savedPath is set before compression, so a failure after that point still
     * returns the path, while an earlier failure returns null. Exceptions are only printed.
     */
    public final String saveBitmap(Bitmap bmp) {
        String savedPath = null;
        FileOutputStream outStream = null;
        ByteArrayOutputStream bs = null;
        try {
            String root = CommonUtil.getStorageRoot(context);
            File myDir = new File(root, "Glitch Image");
            myDir.mkdirs();
            String name = "glitch-" + System.currentTimeMillis() + ".jpg";
            File file = new File(myDir.getAbsolutePath() + "/" + name );
            if (!file.exists()) {
                file.createNewFile();
            }
            savedPath = file.getAbsolutePath();
            bs = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            outStream = new FileOutputStream(file);
            outStream.write(bs.toByteArray());
            outStream.close();
            bs.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (bs != null){
                    bs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        return savedPath;
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * VISIBLE becomes GONE, and any other state, including INVISIBLE, becomes VISIBLE.
     */
    public void filter(View view) {
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else {
            filterList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        context = this;

        renderView = findViewById(R.id.gprender_view);
        filterList = findViewById(R.id.rcvgpfilter);
        captureButton = findViewById(R.id.gpcapture);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests a capture, and the bitmap arrives later in
                // BitmapReadyListener.onProcessed.
                renderer.capture(new BitmapReadyListener(), true);
            }
        });
        changeFilterButton = findViewById(R.id.gpchange_filter);
        backB = findViewById(R.id.back);
        toolLayout = findViewById(R.id.linearptool);


        processing = 0;

        // Multiplying before dividing keeps the integer math from collapsing: on a 720x1280 screen
        // the toolbar is 720 wide and 1280*180/1920 = 120 high, whereas 80/1080 computed first
        // would be 0.
        toolLayout.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 180 / 1920));
        backB.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 80 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920));

        backB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });




        screenWidth = getResources().getDisplayMetrics().widthPixels;  // screen width
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // One params object serves both buttons; on 720x1280 each is 93x93 (100800/1080 and
        // 179200/1920 both truncate to 93).
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(screenWidth * 140 / 1080, screenHeight * 140 / 1920);
        buttonParams.gravity = Gravity.CENTER_VERTICAL;

        captureButton.setLayoutParams(buttonParams);
        changeFilterButton.setLayoutParams(buttonParams);


        // The static highlight index is reset to 0 to match selectedFilter, which starts at the
        // int default 0, so the first thumbnail and the first filter agree.
        FilterThumbAdapter.selectedIndex = 0;

        baseBitmap = CommonUtil.currentBitmap;

        renderView.setScaleType(ScaleMode.ScaleType.FIT_CENTER);
        renderView.setRenderMode(1);
        renderer = RecorderBuilderFactory.create(baseBitmap)
                .into(renderView);
        renderer.removeFilter(currentFilter);





        AppState.previewWidth = renderView.getWidth();
        AppState.previewHeight = renderView.getHeight();
        // The initial effect is built for selectedFilter (0 here), so the preview shows filter 0
        // before any thumbnail is tapped.
        filterFactory = new FilterFactory(this);
        currentFilter = filterFactory.createFilter(selectedFilter);
        renderer.addFilter(currentFilter);


        filterList.setLayoutManager(
                new LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        );


        filterList.setItemAnimator(new DefaultItemAnimator());
        // Thumbnail position i later maps to filterFactory.createFilter(i) in FilterItemListener.
        filterNames = new ArrayList<String>(Arrays.asList(AppState.filterNames));
        filterAdapter = new FilterThumbAdapter( context, filterNames);
        filterList.setAdapter(filterAdapter);
        filterList.setVisibility(View.GONE);
        filterList.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this,
                        filterList,
                        new FilterItemListener()
                )
        );
        renderView.setOnTouchListener(new PreviewTouchListener());
    }

    /**
     * Switches the preview to the tapped thumbnail's filter. The adapter highlight is updated and
     * the whole list redrawn so the old highlight clears. The old effect is removed from the
     * renderer before the new one is added, and AppState's preview size is refreshed from the
     * renderer just before the new filter is created. Long clicks do nothing.
     */
    public class FilterItemListener implements RecyclerItemClickListener.ItemClickCallback {

        @Override
        public void onItemClick(View view, int position) {
            selectedFilter = position;
            filterAdapter.selectedIndex = selectedFilter;
            filterAdapter.notifyDataSetChanged();
            renderer.removeFilter(currentFilter);
            AppState.previewWidth = renderer.width;
            AppState.previewHeight = renderer.height;
            currentFilter = filterFactory.createFilter(position);
            renderer.addFilter(currentFilter);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    }

    /**
     * Passes each touch coordinate, in view pixels, to filterFactory.handleTouch. Returning true
     * consumes the event, which keeps ACTION_MOVE and ACTION_UP events coming to this listener
     * after ACTION_DOWN.
     */
    public class PreviewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            filterFactory.handleTouch(event.getX(), event.getY());
            return true;
        }
    }

    /**
     * Receives the renderer's captured bitmap and posts the work to the UI thread, so the
     * processing check, the file write and startActivity run there in order. Only the first bitmap
     * per activity instance is saved, because processing then stays 1 and later captures are
     * dropped. savedImagePath is set before ShowActivity starts because ShowActivity reads it in
     * its onCreate.
     */
    public class BitmapReadyListener implements ImageProcessor.ProcessCallback {

        @Override
        public void onProcessed(final Bitmap bitmap) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (processing == 0){
                        processing = 1;


                        AppState.resultIndex = 0;
                        AppState.resultMode =0;
                        AppState.savedImagePath = saveBitmap(bitmap);

                        startActivity(new Intent(context, ShowActivity.class));
                    }
                }
            });
        }
    }
}
