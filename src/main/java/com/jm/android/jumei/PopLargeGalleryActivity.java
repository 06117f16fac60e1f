/*
 * Shows a full-screen gallery of image URLs passed in the launching intent, starting at the
 * requested index, with a row of dots that marks the selected image. onCreate reads the "imgs"
 * list and the "index" extra, connects the Gallery to a ProductGalleryAdapter and gives each
 * listener object a reference to this activity. createIndicatorBitmap draws the dot row as one
 * bitmap from two preloaded dot images. onTouchEvent keeps pan and pinch state in fields: one
 * finger updates clamped deltaX and deltaY, and two fingers update scale between minScale and four
 * times minScale.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.jumei.adapter.ProductGalleryAdapter;
import com.jm.android.net.NetworkUtils;

import java.util.List;

public class PopLargeGalleryActivity extends JuMeiBaseActivity {
    

    private Matrix matrix = new Matrix();
    /**
     * -1 in both coordinates means no drag anchor is set; the next one-finger move takes its own
     * position as the anchor.
     */
    private float touchStartX = -1.0f;
    private float touchStartY = -1.0f;
    /**
     * 4 marks a one-finger drag, 2 marks fingers moving apart, and 3 marks fingers moving together
     * or holding still.
     */
    private int touchMode;
    Gallery gallery;
    ImageView pointIndicator;
    private Bitmap normalBitmap;
    private Bitmap highlightBitmap;
    List<String>imageUrls;
    private int currentIndex = 0;
    private int imageWidth;
    private int imageHeight;

    private float deltaX;
    private float deltaY;
    private float offsetX;
    private float offsetY;
private float maxScrollX;
    private float maxScrollY;
    private float midX;
    private float midY;
    GestureDetector gestureDetector;
    private double lastFingerDistance;
    private float scaleFactor;
    private float minScale;
    private float scale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pop_large_gallery;
    }

    protected void initViews3() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.left_bt).setOnClickListener(new GalleryBackClickListener(this));
        largeGalleryLayout =(RelativeLayout)findViewById( R.id.large_gallery );
        largeGalleryLayout.setOnClickListener(new GalleryCloseClickListener(this));


        currentIndex = getIntent().getIntExtra("index", 0);

        imageUrls = getIntent().getStringArrayListExtra("imgs");

        gallery = (Gallery) findViewById(R.id.product_detail_large_gallery);
        
        gallery.setAdapter(new ProductGalleryAdapter(this, imageUrls,gallery));

        normalBitmap = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.point_normal)).getBitmap();
        highlightBitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.point_highlight)).getBitmap();
        pointIndicator = (ImageView) findViewById(R.id.product_detail_gallery_point);

        // The modulo wraps an index past the end, so index 7 with 5 images selects 2; the empty
        // check avoids a division by zero and selects 0.
        int selectedIndex = imageUrls.isEmpty() ? 0 : currentIndex%imageUrls.size();
        pointIndicator.setImageBitmap(createIndicatorBitmap(
                imageUrls.size(), selectedIndex));
        gallery.setSelection(selectedIndex);
        gallery.setOnItemSelectedListener(new GallerySpinnerListener(this));

        gestureDetector = new GestureDetector(this, new GalleryGestureListener(this));
        gallery.setOnTouchListener(new GalleryTouchListener(this));




    }

    private RelativeLayout largeGalleryLayout;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Sets the pinch baseline that each later two-finger move compares its spread
                    // against.
                    lastFingerDistance = getFingerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    if (touchStartX == -1 && touchStartY == -1) {
                        touchStartX = x;
                        touchStartY = y;
                    }
                    touchMode = 4;
                    deltaX = x  - touchStartX;
                    deltaY = y  - touchStartY;
                    // Zeroes the step on an axis if it would push the offset above 0 or leave more
                    // than maxScrollX (maxScrollY) past the image edge, so the content stops at
                    // its bounds.
                    if(offsetX + deltaX > 0){
                        deltaX = 0;
                    }else if((imageWidth - (offsetX + deltaX)) > maxScrollX){
                        deltaX = 0;
                    }
                    if(offsetY + deltaY > 0){
                        deltaY = 0;
                    }else if((imageHeight - (offsetY + deltaY)) > maxScrollY){
                        deltaY = 0;
                    }
                    // Re-anchoring on every move makes deltaX and deltaY the change since the
                    // previous event, not since the touch began.
                    touchStartX = x;
                    touchStartY = y;
                } else if (event.getPointerCount() == 2) {
                    // 记录两指中点，并根据两指间距离计算缩放比例
                    recordMidpoint(event);
                    double currentDistance = getFingerDistance(event);
                    if (currentDistance > lastFingerDistance) {
                        touchMode = 2;
                    } else {
                        touchMode = 3;
                    }
                    
                    // && binds tighter than ||, so scaling runs only when zooming in below the cap
                    // or zooming out above the floor.
                    if (touchMode == 2
                            && scale < minScale * 4.0F || touchMode == 3
                            && scale > minScale) {
                        // Example: minScale 0.5 and scale 1.8, with the spread growing from 100 to
                        // 150, give factor 1.5 and scale 2.7, which is clamped to 2.0.
                        scaleFactor = (float) (currentDistance / lastFingerDistance);
                        scale *= scaleFactor;
                        if (scale > minScale * 4.0F) {
                            scale = minScale * 4.0F;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        // The baseline moves only when a scale step ran, so the next factor is
                        // measured from this spread.
                        lastFingerDistance = currentDistance;
                    }

                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger being lifted, so 2 means one finger
                // remains; clearing the anchor stops the next one-finger move from jumping by the
                // gap between the fingers.
                if (event.getPointerCount() == 2) {
                    touchStartX = -1;
                    touchStartY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchStartX = -1;
                touchStartY = -1;
                break;

            default:
                break;
        }

        return true;
    }


    /**
     * 创建点指示器位图
     */
    Bitmap createIndicatorBitmap(int maxIndex, int currentIndex) {
        int indicatorImageWidth = 25;
        float indicatorImageHeight = 25.0F;
        // At least one dot is drawn, so an empty list still yields a bitmap of non-zero width.
        if (maxIndex <= 0)
            maxIndex = 1;
        // The row holds maxIndex cells of 25 by 25 dp, converted to pixels by NetworkUtils.dip2px;
        // 4 images give a 100 dp wide bitmap with dots at 0, 25, 50 and 75 dp.
        Bitmap indicatorBitmaps = Bitmap.createBitmap(
                NetworkUtils.dip2px(appContext,maxIndex * indicatorImageWidth),
                NetworkUtils.dip2px(appContext,indicatorImageHeight), Bitmap.Config.ARGB_4444);
        if (indicatorBitmaps != null) {
            Canvas canvas = new Canvas(indicatorBitmaps);
            int left = 0;
            for (int i = 0; i < maxIndex; i++) {
                // A currentIndex outside 0 to maxIndex-1 draws every dot in the normal style.
                if (i == currentIndex)
                    canvas.drawBitmap(highlightBitmap, left, 0, null);
                else
                    canvas.drawBitmap(normalBitmap, left, 0, null);
                left +=NetworkUtils.dip2px(appContext,(float) indicatorImageWidth);
            }
        } else {
            return null;
        }

        return indicatorBitmaps;
    }


    @Override
    protected void onTabClicked(int index) {

    }


    /**
     * 计算两指间距离
     */
    private double getFingerDistance(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, so the event must carry at least two
        // pointers.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }
    private void recordMidpoint(MotionEvent event){
        final float x1 = event.getX(0);
        final float y1 = event.getY(0);
        final float x2 = event.getX(1);
        final float y2 = event.getY(1);
        // Midpoint of the first two pointers; (100,200) and (300,400) give (200,300).
        midX = ( x1 + x2 ) / 2F;
        midY = ( y1 + y2 ) / 2F;
    }
    @Override
    public void initViews2() {

    }

    
    
    

}
