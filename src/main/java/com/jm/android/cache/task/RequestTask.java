package com.jm.android.cache.task;

/**
 * 请求任务
 */
public interface RequestTask {

	/**
	 * 执行
	 */
	public void execute();
}
