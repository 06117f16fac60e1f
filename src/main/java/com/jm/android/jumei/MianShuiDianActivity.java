/*
 * Reuses the SpecialTimeSaleActivity page for a position key taken from the intent, with a caption
 * from the "title" extra. It hides the magic box, sort and search buttons and restyles the back
 * button and title for a plain title bar. onResume resumes the page with the same key, falling
 * back to "other" when the key is empty.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.net.NetworkUtils;

public class MianShuiDianActivity extends SpecialTimeSaleActivity{
    private String title="";
    @Override
    public void initViews2() {
        // The default "other" is selected when the intent carries no "position" extra.
        positionArg = "other";
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing and overwrites the default,
            // which is why the empty check on the next call restores "other".
            positionArg = getIntent().getStringExtra("position");
            title = getIntent().getStringExtra("title");
        }
        super.initPage(TextUtils.isEmpty(positionArg) ? "other" : positionArg);
        initTitleBar();
        magicBoxButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        // Sets the back button to a 24dp square, centred vertically, with a 13dp gap to its right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                NetworkUtils.dip2px(this, 24), NetworkUtils.dip2px(this, 24));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, NetworkUtils.dip2px(this, 13), 0);
        backButton.setLayoutParams(params);
        // Removes the title's background so only the caption text remains.
        titleView.setBackgroundDrawable(null);
        titleView.setText(title);
        titleView.setTextSize(17);
        // Lets the title wrap its text, centred vertically and 13dp from the left.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.setMargins(NetworkUtils.dip2px(this, 13),0,0,0);
        titleView.setLayoutParams(params2);
    }
    @Override
    protected void onResume() {
        // Repeats the fallback so resumePage gets the same key that initPage used.
        if (TextUtils.isEmpty(positionArg)){
            positionArg = "other";
        }
        
        super.resumePage(positionArg);
    }
}
