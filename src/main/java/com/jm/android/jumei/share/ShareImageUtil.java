/*
 * Turns share images into PNG byte arrays small enough to hand to a share target, and copies a
 * bundled raw image into app storage. loadImageBytes tries a cached file in a fixed sdcard folder,
 * then a direct download, and falls back to a drawable resource. Each path re-encodes the decoded
 * bitmap as PNG through bitmapToBytes and retries with coarser sampling while the result is over
 * 32 KB. The only state passed between calls is the decode options, whose sample size grows on
 * each retry.
 */
package com.jm.android.jumei.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.cache.model.CacheKey;
import com.jm.android.jumei.RawRes;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareImageUtil {

    /**
     * Encodes at quality 100, which PNG ignores because it is lossless. With recycle true the
     * caller's bitmap is unusable afterwards. Returns null only for a null bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte bytes[] = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Copies the raw shareimg resource to a fixed path, deleting any earlier copy first, and
     * returns that path. Returns null for a null context or when an IO error is caught.
     */
    public static String saveShareImage(Context context) {
        String result = null;
        if (context != null) {
            StringBuffer buffer = new StringBuffer();
            // With the usual data directory /data, this builds
            // /data/data/com.jm.android.jumei/imgs/shareimg.jpg.
            buffer.append("/data").append(Environment.getDataDirectory().getAbsolutePath()).append('/').append("com.jm.android.jumei")
                    .append("/imgs").append("/shareimg.jpg");
            String path = buffer.toString();
            // This is the parent directory. It is created first so the FileOutputStream can open
            // the file.
            String tmpPath = path.substring(0, path.lastIndexOf('/'));
            try {
                File tmpFile = new File(tmpPath);
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }
                tmpFile = new File(path);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                InputStream in = context.getResources().openRawResource(RawRes.shareimg);
                FileOutputStream out = new FileOutputStream(path);
                int len = 0;
                byte[] buf = new byte[10000]; // 10000 buffer size
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
                return path;
            } catch (FileNotFoundException e) {
                LogManager.getInstance().logError("ShareUtil", "File not found");
                e.printStackTrace();
            } catch (IOException e) {
                LogManager.getInstance().logError("ShareUtil", "IO exception");
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives PNG bytes of the url's image, or the default resource's bytes when the url is empty,
     * invalid or yields nothing. A null context gives null.
     */
    public static byte[] loadImageBytes(Context context, String url, int defaultResId, BitmapFactory.Options options) {
        byte[] result = null;
        if (context != null) {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                Bitmap bitmap = loadCachedBitmap(url, options);
                if (bitmap == null) {
                    bitmap = loadUrlBitmap(url, options);
                }
                if (bitmap != null) {
                    result = bitmapToBytes(bitmap, true);
                }
                // A result over 32 KB (32768 bytes) restarts the whole lookup with a larger sample
                // size. Options passed in by the caller are changed in place. Null options are
                // replaced by CacheKey.createDecodeOptions(2).
                if (result != null && result.length > 32 * 1024) {
                    if (options != null) {
                        options.inSampleSize++;
                    } else {
                        options = CacheKey.createDecodeOptions(2);
                    }
                    result = loadImageBytes(context, url, defaultResId, options);
                } else if (result == null) {
                    result = loadResourceBytes(context, defaultResId);
                }
            } else {
                result = loadResourceBytes(context, defaultResId);
            }
        }
        return result;
    }

    /**
     * Decodes with createDecodeOptions(1), then with 2, 3 and so on until the PNG is at most 32
     * KB. A resId of zero or below returns null at once.
     */
    public static byte[] loadResourceBytes(Context context, int resId) {
        byte[] result = null;
        if (resId <= 0) {
            return null;
        }
        int scale = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, CacheKey.createDecodeOptions(1));
        result = bitmapToBytes(bitmap, true);
        while (result != null && result.length > 32 * 1024) {
            // bitmapToBytes was called with recycle true and has already recycled the bitmap, so
            // the isRecycled check prevents recycling it twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, CacheKey.createDecodeOptions(scale));
            result = bitmapToBytes(bitmap, true);
            scale++;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap loadUrlBitmap(String url) {
        return loadUrlBitmap(url, null);
    }

    /**
     * Opens the url with java.net.URL and decodes the stream. Every exception is swallowed, so a
     * failed download returns null.
     */
    public static Bitmap loadUrlBitmap(String url, BitmapFactory.Options options) {
        Bitmap map = null;
        // A null or empty url returns null without touching the network.
        if (url == null || url.equals("")) {
            return map;
        }
        InputStream is = null;
        try {
            URL mapUrl = new URL(url);
            is = mapUrl.openStream();
            if (options != null) {
                map = BitmapFactory.decodeStream(is, null, options);
            } else {
                map = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            LogManager.getInstance().logTrace("ShareUtil", "loadImgFromUrl IOException" + e.getMessage());
        } catch (Exception e) {
            // other failures are ignored silently
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ;
                }
            }
        }
        return map;
    }

    public static Bitmap loadCachedBitmap(String url) {
        return loadCachedBitmap(url, null);
    }

    public static Bitmap loadCachedBitmap(String url, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            // A null url, or one with fewer than two segments, throws here. The general catch
            // handles it and null is returned.
            String[] strings = url.split("/");
            String key = strings[strings.length - 2] + strings[strings.length - 1];
            File file = new File("/sdcard/jumei/jmframe/cache/pics/" + NetworkUtils.toFileName(key));
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            // The whole file is buffered in memory before decoding.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            baos.flush();

            try {
                if (options == null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
