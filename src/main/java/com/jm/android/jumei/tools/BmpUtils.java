/*
 * Loads, scales, saves and converts bitmaps for an on-disk image cache. decodeFile first reads
 * only the image bounds. It then picks a size budget in KB, from calculateMaxSize or from the
 * caller. It passes both to decodeSampled, which chooses a power-of-two inSampleSize and uses
 * RGB_565 on smaller screens. shrinkBitmap rescales a bitmap that is already decoded, and
 * getCachePath maps a URL to a file under imageDir or lowDensityDir according to
 * ApiConfig.lowDensity. Decoded sizes are estimated as width times height times 4 bytes.
 */
package com.jm.android.jumei.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.core.image.BitmapLoader;
import com.jm.android.jumei.cache.BitmapCache;
import com.jm.android.jumei.callback.MarkerCallback;
import com.jm.android.jumei.storage.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BmpUtils {
    /**
     * Cache roots on external storage; the low-density directory is a subfolder of imageDir.
     */
    public  final static String imageDir = Environment.getExternalStorageDirectory().getPath() + BitmapCache.cacheDir;
    public  final static String lowDensityDir = Environment.getExternalStorageDirectory().getPath() + BitmapCache.cacheDir + "lowdensity/";

    private static MarkerCallback callback = new EmptyImageCallback();

    public static Bitmap loadBitmap(String localPath) {
        // A budget of 0 makes decodeFile derive one from heap size and image dimensions.
        return loadBitmapWithLimit(localPath, 0, false);
    }

    /**
     * sampleSize is passed to decodeFile as its KB budget and isAQ as its canShrink flag; returns
     * null for an empty path or when StorageUtils reports no SD card.
     */
    public static Bitmap loadBitmapWithLimit(String localPath, int sampleSize, boolean isAQ) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(localPath)) {
            if (StorageUtils.isSdcardAvailable()) {
                bitmap = decodeFile(localPath, sampleSize, isAQ);
            }
            if (bitmap != null) {
                LogManager.getInstance().logDebug("BmpUtils", "load bmp from sdcard succ");
            }
        }
        return bitmap;
    }


    public static File saveStream(String fullPath, InputStream in) {
        if (TextUtils.isEmpty(fullPath) || in == null)
            return null;

        File file = new File(fullPath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // An existing file is renamed to a name with a timestamp suffix, and both names are
        // deleted, so the write starts from a fresh file.
        if (file.exists()) {
            File rename = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(rename);
            rename.delete();
            file.delete();
            file = new File(fullPath);
        }

        OutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            byte[] bytArr = new byte[4096];
            int numRead = 0;
            while ((numRead = in.read(bytArr)) != -1) {
                fo.write(bytArr, 0, numRead);
            }
            fo.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On any read or write failure, the partial file is deleted and null is returned.
            file.delete();
            file = null;
        } finally {
            try {
                fo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static Bitmap decodeSampled(String path, BitmapFactory.Options options, int totalOfKB, int width, int height, boolean isAQ) {
        if (path == null) return null;

        // The screen area only selects the color config: below 640x600 pixels, decodes use
        // RGB_565.
        int area = width * height;
        int size = 1;
        // Estimated decoded size at 4 bytes per pixel, e.g. a 1000x800 image gives 3125 KB.
        int bitmapSizeKB = (options.outHeight * options.outWidth * 4) / 1024;

        Bitmap bitmap = null;

        if (isAQ && bitmapSizeKB > totalOfKB) {
            double areaRatio = (double) totalOfKB / bitmapSizeKB;
            double ratio = Math.sqrt(areaRatio);
            BitmapFactory.Options reducedOptions = new BitmapFactory.Options();
            reducedOptions.inJustDecodeBounds = false;
            reducedOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            reducedOptions.outHeight = (int) (reducedOptions.outHeight * ratio);
            reducedOptions.outWidth = (int) (reducedOptions.outWidth * ratio);
            bitmap = BitmapLoader.loadBitmap(path, reducedOptions);
        }

        // Doubles the sample size while the sampled estimate exceeds both 256 KB and the budget;
        // e.g. 3125 KB with a budget of 1024 goes to size 2, where 3125/2/2 = 781 stops the loop.
        while ((bitmapSizeKB / size) / size > 256 && (bitmapSizeKB / size) / size > totalOfKB) {
            size = size * 2;
        }
        while (((bitmapSizeKB / size) / size > 256) && (bitmapSizeKB / size) / size > totalOfKB) {
            size = size * 2;
        }

        // At size 1 on a large screen, the one-argument BitmapLoader load is used instead of
        // explicit options.
        if (size <= 1) {
            if (area < 640 * 600) {
                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                sampleOptions.inJustDecodeBounds = false;
                sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                sampleOptions.inSampleSize = size;
                bitmap = BitmapLoader.loadBitmap(path, sampleOptions);
            } else {
                bitmap = BitmapLoader.loadBitmap(path);
            }
        } else if (size <= 2) {
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            if (area < 640 * 600) {
                sampleOptions.inJustDecodeBounds = false;
                sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                sampleOptions.inSampleSize = size;
            } else {
                sampleOptions.inJustDecodeBounds = false;
                sampleOptions.inSampleSize = size;
            }
            bitmap = BitmapLoader.loadBitmap(path, sampleOptions);
        } else {
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            if (area < 640 * 600) {
                sampleOptions.inJustDecodeBounds = false;
                sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                sampleOptions.inSampleSize = size;
            } else {
                sampleOptions.inJustDecodeBounds = false;
                sampleOptions.inSampleSize = size;
            }
            bitmap = BitmapLoader.loadBitmap(path, sampleOptions);
        }

        return bitmap;

    }

    public static Bitmap shrinkBitmap(Bitmap bitmap, int totalOfKB) {

        if (bitmap == null) return null;

        float ratio = 1.0f;

        // Two estimates are used, one at 4 bytes per pixel and one from the real row bytes; the
        // ratio shrinks by 10% per step until each scaled estimate is at most 256 KB or at most
        // the budget.
        int bitmapSizeKB = (bitmap.getHeight() * bitmap.getWidth() * 4) / 1024;
        int bitmapLineSizeKB = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        while (bitmapSizeKB * ratio * ratio > 256 &&
                bitmapSizeKB * ratio * ratio > totalOfKB) {
            ratio = (float) (ratio * 0.9);
        }
        while (bitmapLineSizeKB * ratio * ratio > 256 &&
                bitmapLineSizeKB * ratio * ratio > totalOfKB) {
            ratio = (float) (ratio * 0.9);
        }
        // A ratio above 0.75 means at most two 0.9 steps (0.81), and the bitmap is returned
        // unchanged; otherwise the input is recycled and the caller must use only the returned
        // copy.
        if (ratio > 0.75) {
            return bitmap;
        } else {
            Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), false);
            bitmap.recycle();
            return result;
        }
    }

    /**
     * Budget in KB is 1/64 of the max heap capped at 1024 for low density, or 1/32 capped at 2048
     * otherwise, and never above the image's own estimate; e.g. a 256 MB heap gives 262144/32 =
     * 8192, capped to 2048.
     */
    public static int calculateMaxSize(int width, int height, boolean isAq) {
        int max = 1024;
        int imageByteCount = (width * height * 4) / 1024;
        if (isAq) {
            max = (int) (Runtime.getRuntime().maxMemory() / 1024) / 64;
            if (max > 1024) max = 1024;
        } else {

            max = (int) (Runtime.getRuntime().maxMemory() / 1024) / 32;
            if (max > 2048) max = 2048;
        }
        return max <= imageByteCount ? max : imageByteCount;
    }

    /**
     * A budget of 0 is derived here; a non-zero budget with canShrink goes straight to
     * decodeSampled with isAQ true; otherwise the given budget is capped by calculateMaxSize.
     */
    public static Bitmap decodeFile(String path, int totalSizeOfKB, boolean canShrink) {
        if (path == null || path.length() < 1) {
            return null;
        }
        File file = new File(path);
        if (file == null || !file.exists()) {
            return null;
        }

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // decodeSampled relies on those values.
        options.inJustDecodeBounds = true;
        BitmapLoader.loadBitmap(path, options);
        if (totalSizeOfKB == 0) {
            // The low-density budget applies only when ApiConfig.lowDensity is set and the screen
            // is narrower than 720 px.
            totalSizeOfKB = ApiConfig.lowDensity && ScreenUtils.getScreenWidth() < 720 ? calculateMaxSize(options.outWidth, options.outHeight, true) : calculateMaxSize(options.outWidth, options.outHeight, false);
        } else if (canShrink) {
            bitmap = decodeSampled(path, options, totalSizeOfKB, ScreenUtils.getScreenWidth(), ApiConfig.screenHeight, true);
            return bitmap;
        } else {
            int maxSize = ApiConfig.lowDensity && ScreenUtils.getScreenWidth() < 720 ? calculateMaxSize(options.outWidth, options.outHeight, true) : calculateMaxSize(options.outWidth, options.outHeight, false);
            totalSizeOfKB = Math.min(totalSizeOfKB, maxSize);
        }
        bitmap = decodeSampled(path, options, totalSizeOfKB, ScreenUtils.getScreenWidth(), ApiConfig.screenHeight, false);
        return bitmap;
    }


    /**
     * Writes PNG, which is lossless, so the quality value of 100 has no effect; returns quietly
     * when there is no SD card, the path is empty or the image is null, and a recycled image
     * leaves an empty file.
     */
    public static void saveBitmap(String path, Bitmap img) {
        if (!StorageUtils.isSdcardAvailable()) {
            return;
        }
        if (TextUtils.isEmpty(path) || img == null) return;
        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            String fileName = file.getName();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (null != img && !img.isRecycled()) {
                img.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            bos.flush();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name is FileUtils.md5 of the URL, placed in the same directory that getBaseDir
     * returns.
     */
    public static String getCachePath(String urlStr) {
        if (ApiConfig.lowDensity) {
            return lowDensityDir + FileUtils.md5(urlStr);
        }
        return imageDir + FileUtils.md5(urlStr);
    }

    public static String getBaseDir() {
        if (ApiConfig.lowDensity) {
            return lowDensityDir;
        }
        return imageDir;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable yields its own bitmap, so recycling the result also affects the
            // drawable.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn into a new ARGB_8888 bitmap of their intrinsic size.
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
