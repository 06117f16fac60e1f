/*
 * Notifies a listener that a PullDownScrollView has scrolled.
 */
package com.jm.android.jumei.views;

/**
 * 下拉刷新滚动视图的回调
 */
public interface PullDownScrollCallback{
	public void onScrolled(PullDownScrollView v);
}
