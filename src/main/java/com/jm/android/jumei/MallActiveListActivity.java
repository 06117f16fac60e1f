/*
 * Activity screen that returns layout id 0 and leaves its hooks empty.
 */
package com.jm.android.jumei;

/**
 * 品牌活动列表
 */
public class MallActiveListActivity extends JuMeiBaseActivity{

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	protected void onTabClicked(int id) {
	}

	@Override
	public void initViews2() {
	}

}
