/*
 * ImageView that loads a picture from a URL: it first trims the URL, then, if enabled, tries a
 * static in-memory map, then the given BitmapCache2, and only then queues an ImageLoadTask on the
 * shared ImageTaskExecutor. Bitmaps that are found go through scaleBitmap, which may shrink them
 * only for ad or enjoy-list rows without a title, and are set as the image or the background.
 * Callers can pass the row list and position that decide this, a LoadCallback, and size limits
 * that applyBitmapLimit turns into a sample size on a CacheKey. Flags set by one load call, such
 * as useCache, stay set for later calls.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;
import com.jm.android.jumei.cache.BitmapCache2;
import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.DisplayUtils;
import com.jm.android.jumei.tools.ImageTaskExecutor;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.PageConfig;
import com.jm.android.jumei.tools.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 加载图片
 */
public class UrlImageView extends ImageView {

	/**
	 * Static, so shared by every instance; read only when useCache or useCacheFlag is on.
	 */
	static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * URL of the last accepted load, compared on the next call to decide whether the old picture
	 * is cleared.
	 */
	protected String imageUrl = "";
	protected String filePath = "";
	protected boolean loaded = false;
	protected ImageTaskExecutor imageLoaderManager = null;
	protected BitmapCache2 bitmapLoader = null;
	boolean useCache = false;
	private int imageSize = 0;
	private boolean needLimitSize = false;
	protected boolean useBackgroundDrawable = false;

	Handler handler = new ImageHandler(this);

	private LoadCallback loadCallback;

	protected JsonResultHandler requestListener = new ImageLoadCallback(this);

	public UrlImageView(Context context) {
		super(context);
		init();
	}

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

	}

	private List<MyEnjoyListtHandler.EnjoyRowItem> enjoyItems;
	/**
	 * Shared by setEnjoyItems and setAdsItems; -1 means no row, which turns off scaling.
	 */
	private int position = -1;

	/**
	 * 当UrlImageView在EnjoyListItem中时，因为需要根据给定位置和List<EnjoyRoteItem> items
	 * 决定字图的大小，所以此处为共享的List引用赋值
	 * 
	 * @param items
	 */
	public void setEnjoyItems(
			List<MyEnjoyListtHandler.EnjoyRowItem> items, int position) {
		this.enjoyItems = items;
		this.position = position;
	}

	private List<DealDetail> adsItems = null;

	public void setAdsItems(List<DealDetail> items, int position) {
		this.adsItems = items;
		this.position = position;
	}

	/**
	 * 加载图片到ImageViews上，带有回调函数
	 */
	public void loadImageWithCallback(String url, BitmapCache2 loader,
			boolean reload, LoadCallback callback) {
		this.useBackgroundDrawable = false;
		// The callback stays set for later loads and is invoked from showBitmap and
		// showBitmapAsBackground.
		this.loadCallback = callback;
		this.loadImage(url, loader, reload);
	}

	/**
	 * 加载图片到ImageViews上，不需要回调函数
	 * */
	public void loadImage(String url, BitmapCache2 loader, boolean reload) {
		this.useBackgroundDrawable = false;
		// reload becomes the priority flag of any queued task, and the picture goes in as the
		// image, not the background.
		this.loadImage(url, loader, reload, false);
	}

	private boolean useCacheFlag = false;

	/**
	 * 
	 * 一次加载. 利用缓存 如果取不到 再加载
	 * 
	 * @param showHints
	 */
	public void loadImageOnce(String url, BitmapCache2 loader, boolean reload,
			boolean showHints) {
		this.useBackgroundDrawable = false;
		// showHints is stored as useCacheFlag, which turns on the static-map lookup for this and
		// later loads.
		this.useCacheFlag = showHints;
		this.loadImage(url, loader, reload, false);
	}

	/**
	 * 加载图片到ImageViews上，带有缓存功能
	 */
	public void loadImageCached(String url, BitmapCache2 loader, boolean reload,
			boolean cached) {
		// With cached true, a URL change no longer clears the current background before the new
		// one arrives.
		this.useCache = cached;
		this.useBackgroundDrawable = true;
		this.loadImage(url, loader, reload, true);

	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param loader
	 * @param priority
	 * @param backgroundDrawable
	 */
	public void loadImage(String url, BitmapCache2 loader, boolean priority,
			boolean backgroundDrawable) {
		useBackgroundDrawable = backgroundDrawable;
		url = adjustImageUrl(url);
		// Invalid URLs and a null loader end the call with nothing shown or queued; a null url
		// makes adjustImageUrl throw NullPointerException first.
		if (!URLUtil.isValidUrl(url) || loader == null) {
			return;
		}

		// A different URL clears the old picture, unless useCache is on, and resets loaded; the
		// same URL keeps what is shown.
		if (imageUrl != null && !imageUrl.equals(url)) {
			if (!useCache)
				if (backgroundDrawable) {
					setBackgroundDrawable(null);
				} else {
					setImageBitmap(null);
				}
			loaded = false;
		}

		imageUrl = url;
		bitmapLoader = loader;
		CacheKey cacheKey = new CacheKey(imageUrl,
				System.currentTimeMillis());

		if (useCache || useCacheFlag) {
			Bitmap cachedBitmap = bitmapCache.get(url);
			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				if (backgroundDrawable) {
					showBitmapAsBackground(cacheKey, cachedBitmap);
				} else {
					showBitmap(cacheKey, cachedBitmap);
				}
				return;
			}
		}

		if (imageLoaderManager == null) {
			imageLoaderManager = ImageTaskExecutor.getInstance();
		}

		
		if (bitmapLoader != null) {
			Bitmap bitmap = bitmapLoader.get(cacheKey);
			if (bitmap != null && !bitmap.isRecycled()) {
				if (backgroundDrawable) {
					showBitmapAsBackground(cacheKey, bitmap);
				} else {
					showBitmap(cacheKey, bitmap);

				}
				return;
			}
			
		}
		
		
		// Only URLs longer than seven characters are queued; the task goes to the executor with
		// the given priority and receives requestListener.
		if (imageUrl != null && imageUrl.length() > 7 && requestListener != null) {
			ImageLoadTask request = new ImageLoadTask(this, imageUrl,
					requestListener);
			imageLoaderManager.addTask(request, priority);
		}
	}

	/**
	 * Null or empty paths leave the previous value in place.
	 */
	public void setFilePath(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			this.filePath = filePath;
		}
	}

	/**
	 * 
	 * 显示图片
	 */
	protected void showBitmap(CacheKey cacheKey, Bitmap bitmap) {
		bitmap = scaleBitmap(bitmap);
		setImageBitmap(bitmap);
		// loaded ends true only when a callback is set and the bitmap is non-null; a null result
		// calls onFinish instead.
		if (loadCallback != null) {
			if (bitmap != null) {
				loadCallback.onStart();
				loaded = true;
			} else {
				loadCallback.onFinish();
				loaded = false;
			}
		} else {
			loaded = false;
		}
	}

	/**
	 * 显示图片作为背景
	 */
	protected void showBitmapAsBackground(CacheKey cacheKey, Bitmap bitmap) {
		bitmap = scaleBitmap(bitmap);

		setBackgroundDrawable(new BitmapDrawable(bitmap));

		if (loadCallback != null) {
			if (bitmap != null) {
				loadCallback.onStart();
				loaded = true;
			} else {
				loadCallback.onFinish();
				loaded = false;
			}
		} else {
			loaded = false;
		}
	}

	/**
	 * 
	 * 缩放图片
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		// For an untitled row both factors are pageSize × 40 / 560 for sizes 6, 8, 10 and 12; e.g.
		// size 8 gives 320/560 ≈ 0.571, turning a 560×560 bitmap into 320×320. Any other size
		// gives 1.0 and the bitmap is left as is; titled rows return at once.
		float scaleW = (float) (320.0 / 560.0);
		float scaleH = (float) (240.0 / 560.0);
		if (isNoTitleItem()) {
			if (PageConfig.pageSize == 6) {
				scaleW = (float) (240.0 / 560.0);
				scaleH = (float) (240.0 / 560.0);
			} else if (PageConfig.pageSize == 8) {
				scaleW = (float) (320.0 / 560.0);
				scaleH = (float) (320.0 / 560.0);
			} else if (PageConfig.pageSize == 10) {
				scaleW = (float) (400.0 / 560.0);
				scaleH = (float) (400.0 / 560.0);
			} else if (PageConfig.pageSize == 12) {
				scaleW = (float) (480.0 / 560.0);
				scaleH = (float) (480.0 / 560.0);
			} else {
				scaleW = (float) (560.0 / 560.0);// 默认
				scaleH = (float) (560.0 / 560.0);
			}
		} else {
			return bitmap;
		}

		// Scaling needs a live source; a null or recycled bitmap becomes null, which the display
		// methods treat as a failed load.
		if (scaleW != (float) 1.0 && scaleH != (float) 1.0) {
			Matrix matrix;
			matrix = new Matrix();
			// 设置缩放比例
			matrix.postScale(scaleW, scaleH);
			// 新建图片
			if (bitmap != null && !bitmap.isRecycled())
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			else
				bitmap = null;
		}
		return bitmap;

	}

	/**
	 * 验证当前图片是否无标题
	 * 
	 * @return true 无标题 false 有标题
	 */
	private boolean isNoTitleItem() {

		// Ads rows are checked before enjoy rows, with the same position; an out-of-range position
		// or a missing row counts as titled.
		if (adsItems != null && position != -1 && position < adsItems.size()) {
			DealDetail rowItem = adsItems.get(position);
			if (rowItem != null) {
				if (TextUtils.isEmpty(rowItem.specs))
					return true;
			}
		}

		if (enjoyItems != null && position != -1
				&& position < enjoyItems.size()) {
			MyEnjoyListtHandler.EnjoyRowItem rowItem = enjoyItems
					.get(position);
			if (rowItem != null) {
				if (TextUtils.isEmpty(rowItem.title))
					return true;
			}
		}

		return false;

	}

	protected boolean isInVisibleArea() {

		int[] outLocation = { 0, 0 };
		getLocationInWindow(outLocation);
		int height = getHeight();
		int start = outLocation[1];
		int screenHeight = DisplayUtils.getDisplayMetrics(getContext()).heightPixels;

		// True when the view's top lies between two view heights above the window top and two
		// heights below the screen height; e.g. height 100 on a 1920px screen accepts tops from
		// -200 to 2120.
		if (start + 2 * height >= 0 && start <= screenHeight + 2 * height)
			return true;

		return false;
	}

	public int getImageSize() {

		return this.imageSize;
	}

	public void setImageSize(int size) {
		this.imageSize = size;
	}

	public boolean getNeedLimitSize() {

		return this.needLimitSize;
	}

	/**
	 * Read by applyBitmapLimit on 720–1079px screens.
	 */
	public void setNeedLimitSize(boolean size) {
		this.needLimitSize = size;
	}

	public static String adjustImageUrl(String url) {
		// Strips the f_webp parts, then, when the c_zoom width equals the screen width, lowers it
		// to 70% on 1080px screens and 80% on 720px ones; e.g. w_1080 on a 1080 screen becomes
		// w_756, and w_720 on a 720 screen becomes w_576. Other widths and screens keep the URL as
		// is.
		String newUrl = url.replace(",f_webp", "");
		newUrl = newUrl.replace("f_webp", "");

		int screenWidth = ScreenUtils.getScreenWidth();
		Pattern pattern = Pattern.compile("c_zoom,w_(\\d+)",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(newUrl);
		if (matcher.find()) {
			if (matcher.groupCount() > 0) {
				String wString = matcher.group(1);
				int picWidth = NumberParser.parseInt(wString);
				if (picWidth != 0 && screenWidth == picWidth) {
					int targetWidth;
					if (1080 == screenWidth) {
						targetWidth = (int) (picWidth * 0.7f);
					} else if (720 == screenWidth) {
						targetWidth = (int) (picWidth * 0.8f);
					} else {
						return newUrl;
					}
					if (targetWidth != 0) {
						newUrl = newUrl.replace("c_zoom,w_" + wString,
								"c_zoom,w_" + targetWidth);
					}
				}
			}
		}

		return newUrl;
	}

	public static void applyBitmapLimit(CacheKey cacheKey, View view) {
		// Always starts from not loaded; only the 720–1079 branch can set it back to true, and
		// only for a UrlImageView with needLimitSize.
		cacheKey.setLoaded(false);

		int width = view.getWidth();
		int height = view.getHeight();

		// Before layout the measured size is 0, so the layout params are used; the view must then
		// have layout params.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			width = view.getLayoutParams().width;
			height = view.getLayoutParams().height;
		}

		// Sample size is width × height × 4 / 1024, scaled by 0.7 on screens of 1080px or more,
		// 0.8 from 720px and 1.5 below, but only when the view is wider than 70% of the screen;
		// e.g. a 1000×500 view on a 1080 screen gives 1367.
		if ((ScreenUtils.getScreenWidth() * 0.7) < width) {

			if (ScreenUtils.getScreenWidth() >= 1080) {
				cacheKey.setSampleSize((int) (height * width * 4 * 0.7 / 1024));
			} else if (ScreenUtils.getScreenWidth() >= 720) {
				cacheKey.setSampleSize((int) (height * width * 4 * 0.8 / 1024));
				if (view instanceof UrlImageView
						&& ((UrlImageView) view).getNeedLimitSize())
					cacheKey.setLoaded(true);
			} else {
				cacheKey.setSampleSize((int) (height * width * 4 * 1.5 * 1.0 / 1024));
				cacheKey.setLoaded(false);
			}
		} else {
			// Narrower views keep the unscaled figure, computed in int arithmetic.
			cacheKey.setSampleSize((height * width * 4/ 1024));
			cacheKey.setLoaded(false);
		}
	}

	private boolean useLimit = true;

	public void setUseLimit(boolean b) {
		useLimit = b;
	}

	public boolean getUseLimit() {
		return useLimit;
	}
}
