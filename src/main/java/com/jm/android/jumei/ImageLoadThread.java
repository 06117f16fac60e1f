/*
 * Background thread that loads an image for BrandDiscountDetailActivity through its imageCache. It
 * stores the result in the activity's shared bitmap field and posts a status code to the
 * activity's uiHandler.
 */
package com.jm.android.jumei;

import android.webkit.URLUtil;

import com.jm.android.cache.model.CacheKey;

class ImageLoadThread extends Thread {
	final BrandDiscountDetailActivity activity;

	    private boolean notifyOnFailure = false;

	    private String url;

	    public ImageLoadThread(BrandDiscountDetailActivity activity, String url)
	    {
	        this.activity = activity;
	        this.url = url;
	    }

	    public ImageLoadThread(BrandDiscountDetailActivity activity, String url, boolean notifyOnFailure)
	    {
	        this.activity = activity;
	        this.url = url;
	        this.notifyOnFailure = notifyOnFailure;
	    }

	    @Override
	    public void run()
	    {
	        // A null URL or one URLUtil rejects ends the thread without any message.
	        if (url != null && URLUtil.isValidUrl(url))
	        {
	            // The key pairs the URL with the current time.
	            CacheKey cachekey = new CacheKey(url, System.currentTimeMillis());
	            // The bitmap is written from this background thread; the UI thread reads it after
	            // the 668 message arrives. No message is sent once the activity is finishing or
	            // uiHandler is null, though the field is still set.
	            activity.bitmap = activity.imageCache.getWithContext(activity, cachekey, true);
	            // 668: image loaded, 667: loading failed
	            if (activity.uiHandler != null && !activity.isFinishing())
	                if (activity.bitmap != null)
						activity.uiHandler.sendEmptyMessage(668);
	                else
	                if (notifyOnFailure)
                    activity.uiHandler.sendEmptyMessage(667);

	        }
	    }
}
