/*
 * Draggable small floating window. It inflates its layout, publishes its width and height in
 * static fields for FloatWindowManager, and fills three text views with memory, CPU and data
 * figures once at construction. Touch handling moves the window by rewriting the shared
 * LayoutParams handed in through setParams and pushing them to the WindowManager. A touch that
 * ends where it began swaps this window for the big menu window. setParams must be called before
 * any drag, because updatePosition writes into those params.
 */
package com.jm.android.jumei.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

import java.lang.reflect.Field;

public class FloatBallView extends LinearLayout
{
    /**
     * 记录小悬浮窗的宽度
     */
    public static int smallWidth;
    /**
     * 记录小悬浮窗的高度
     */
    public static int smallHeight;
    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;
    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;
    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;
    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;
    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;
    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;
    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;
    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;
    
    /**
     * 悬浮窗View
     */
    private View smallWindowLayout;

	public FloatBallView(Context context) {
		super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(JumeiLayoutIds.float_window_static, this);
        smallWindowLayout = findViewById(ViewIds.smallwindowlayout);
        // FloatWindowManager reads these statics right after construction to size the window
        // params, so the view has to be built before the params are created.
        smallWidth = smallWindowLayout.getLayoutParams().width;
        smallHeight = smallWindowLayout.getLayoutParams().height;
        
        TextView memoryEditText = (TextView) findViewById(ViewIds.memory_percent);
        TextView cpuEditText = (TextView) findViewById(ViewIds.cpu_percent);
        TextView dataEditText = (TextView) findViewById(ViewIds.data_percent);
        
        String memory = FloatWindowManager.getMemoryInfo(context);
        memoryEditText.setText(memory);
        // getCpuUsage gives a fraction, so it is scaled to a percentage with two decimals; for
        // example, 0.1234 becomes "12.34%".
        String cpu =String.format("%.2f", 100*FloatWindowManager.getCpuUsage()) + "%";
        cpuEditText.setText(cpu);
        String data = FloatWindowManager.getDataUsage(context);
        dataEditText.setText(data);
	}
	
	/**
     * 更新小悬浮窗在屏幕中的位置
     */
    private void updatePosition()
    {
        // Subtracting the touch offset inside the view keeps the same point of the view under the
        // finger; for example, a finger at (500, 800) that pressed at (20, 30) in the view puts
        // the window's top-left corner at (480, 770).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }
    
    /**
     * 将小悬浮窗切换成大悬浮窗。
     */
    private void switchToBigWindow()
    {
        // The big window is added before the small one is removed; both steps go through the
        // manager's static fields.
        FloatWindowManager.showBigWindow(getContext());
        FloatWindowManager.hideSmallWindow(getContext());
    }
    
    /**
     * 用于获取状态栏的高度。
     * 
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight()
    {
        // The height is cached in a static field; if the lookup fails it stays 0, the reflection
        // is retried on every call, and the touch code subtracts nothing.
        if (statusBarHeight == 0)
        {
            try
            {
                // Reads the platform's internal status_bar_height dimension id through reflection
                // and converts it to pixels with this view's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                // The current position starts equal to the down position, so a touch with no move
                // events still counts as a click on release.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // Green marks the window while a finger is down; release sets it back to red.
                smallWindowLayout.setBackgroundColor(Color.GREEN);
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，则视为点击
                if (xDownInScreen == xInScreen && yDownInScreen == yInScreen)
                {
                    switchToBigWindow();
                }
                smallWindowLayout.setBackgroundColor(Color.RED);
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the move and up events
        // of the gesture.
        return true;
    }

	/**
	 * Stores the manager's params object itself, so position changes made while dragging stay in
	 * it across hide and show.
	 */
	public void setParams(WindowManager.LayoutParams mStaticFloatWindowParams) {
		this.mParams = mStaticFloatWindowParams;		
	}
}
