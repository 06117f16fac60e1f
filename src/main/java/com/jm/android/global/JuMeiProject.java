/*
 * Customizes the parent screen: createShortcut builds a home shortcut to this class with the app
 * name and shortcut icon, and setupVideoSplash sets skipPlayAnim.
 */
package com.jm.android.global;

import android.os.Bundle;

import com.jm.android.jumei.tools.ShareUtils;

public class JuMeiProject extends com.jm.android.jumei.JuMeiProject {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createShortcut() {
    	ShareUtils.createShortcut(this, JuMeiProject.class, getString(R.string.app_name), R.drawable.icon_short_cut);
    }

    /**
     * 设置是否跳过动画显示
     */
    @Override
    public void setupVideoSplash() {
        skipPlayAnim = true;
    }
}
