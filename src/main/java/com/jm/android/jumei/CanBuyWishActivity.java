/*
 * Activity with empty tab and view hooks; on an activity result it replaces a shut-down executor
 * with a new single-thread one, and request code 1 returns early when no adapter exists.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.adapter.DealAdapter;

import java.util.concurrent.Executors;

public class CanBuyWishActivity extends JuMeiBaseActivity
{
	private DealAdapter adapter;

	@Override
	protected void onTabClicked(int tabId)
	{
		
	}

	@Override
	public void initViews2()
	{
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//线程池已关闭时重新创建
		if (executor.isShutdown() || executor.isTerminated())
		{
			executor = Executors.newSingleThreadExecutor();

		}
		switch (requestCode)
		{
			case 1:
			
				if (adapter == null)
					return;
				
			break;
	
			default:
				break;
		}
	}
}
