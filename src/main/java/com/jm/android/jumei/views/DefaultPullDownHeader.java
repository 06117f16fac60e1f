/*
 * Builds the header view shown above a pull-down list and exposes it through the PageController
 * methods, which here mostly toggle or animate its child views instead of doing what their names
 * say. The constructor inflates the layout, caches the arrow, spinner and hint views, sets the
 * height and loads one background image. After that, callers drive the header by calling its
 * methods on those cached views. getWidth writes to the same height field that getHeight reads, so
 * the order of those two calls changes what getHeight returns.
 */
package com.jm.android.jumei.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Random;

public class DefaultPullDownHeader implements PageController {

    private ProgressBar progressBar;
    private ImageView arrowImage;
    private TextView hintText;

    private View headerView;
    /**
     * Starts at 205dp in pixels from initView; getWidth later overwrites it with 60dp in pixels.
     */
    private int headerHeight;
    private UrlImageView backgroundImage;
    private JuMeiBaseActivity activity;

    public DefaultPullDownHeader(JuMeiBaseActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        headerView = LayoutInflater.from(activity).inflate(JumeiLayoutIds.pull_down_refresh_header, null);

        arrowImage = (ImageView) headerView.findViewById(ViewIds.head_arrowImageView);
        progressBar = (ProgressBar) headerView.findViewById(ViewIds.head_progressBar);
        hintText = (TextView) headerView.findViewById(ViewIds.refresh_hint);
        // dip2px turns the 205dp design height into pixels for the current screen density.
        headerHeight = NetworkUtils.dip2px(activity, 205f);

        backgroundImage = (UrlImageView) headerView.findViewById(ViewIds.pulldown_bg);
        // The background is chosen once, at construction; a new image appears only if
        // loadBackgroundImage is called again.
        loadBackgroundImage();
    }

    @Override
    public View getView() {
        return headerView;
    }

    @Override
    public int getHeight() {
        return headerHeight;
    }

    /**
     * Despite its name, this takes a View visibility constant such as View.GONE and applies it to
     * the arrow only.
     */
    @Override
    public void setHeight(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    @Override
    public void setHeightAnimated(int height, boolean after) {

    }

    @Override
    public void startAnimation(Animation animation) {
        arrowImage.startAnimation(animation);
    }

    @Override
    public void setTitle(String title) {
        hintText.setText(title);
    }

    @Override
    public void hide() {
        arrowImage.clearAnimation();
    }

    /**
     * Takes a View visibility constant and applies it to the spinner, not a colour.
     */
    @Override
    public void setBackgroundColor(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public int getWidth() {
        // Stores the 60dp value in headerHeight as well as returning it, so any getHeight call
        // after this returns the 60dp value instead of the 205dp one.
        headerHeight = NetworkUtils.dip2px(activity, 60);
        return headerHeight;
    }

    public void loadBackgroundImage(){
        ArrayList<String> urls = AppPreferences.getInstance(activity).getPullDownBackgrounds();

        // With a null or empty list, no load is started and the background keeps whatever the
        // inflated layout gives it.
        if(urls!=null){

        	try {
				if (urls.size() > 0) {
					Random random = new Random();
					int total = urls.size();
					// nextInt(total) gives an index from 0 to total - 1, so with 3 stored URLs
					// each has an equal chance of being loaded.
					int position = random.nextInt(total);
					backgroundImage.loadImage(urls.get(position), activity.getImageCache(), false);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
