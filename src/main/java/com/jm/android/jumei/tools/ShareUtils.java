/*
 * Static helpers for launcher shortcuts, bitmap sampling and capture, JSON conversion and key
 * lookup. Shortcut creation is guarded by a lookup in the launcher's favorites provider, chaining
 * createShortcut, hasShortcut, getLauncherTitle and getProviderAuthority. Bitmap decoding runs
 * calculateInSampleSize between two decodeFile passes to limit memory use. The other methods
 * convert a JSONObject to a map, capture a view into a PNG file, and pick the JSON key nearest to
 * a size.
 */
package com.jm.android.jumei.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtils {
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static String picCachePath = Environment.getExternalStorageDirectory().getPath() + "/jumei/jmframe/cache/pics/";

    public static void createShortcut(Context context, Class<?> targetClass, String title, int shortcutIconId) {
        // A null context or target class, or an existing shortcut, makes this a no-op.
        if ((context == null) || (targetClass == null)) {
            return;
        }
        if (hasShortcut(context)) {
            return;
        }
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, shortcutIconId);
        // duplicate=false asks the launcher not to add a second copy of the same shortcut.
        shortcutIntent.putExtra("duplicate", false);
        Intent launchIntent = new Intent(context, targetClass);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", title);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        // The install request is a broadcast with no reply, so this method cannot tell whether the
        // launcher added the shortcut.
        context.sendBroadcast(shortcutIntent);
    }

    public static boolean hasShortcut(Context context) {
        String title = getLauncherTitle(context);
        // Any non-empty title counts as present; a null from any failure path reads as "no
        // shortcut".
        return !TextUtils.isEmpty(title);
    }

    public static String getLauncherTitle(Context context) {
        if (context == null) {
            return null;
        }
        String title = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The application label under ApiConfig.packageName is the title searched for among
            // the launcher's favorites.
            title = packageManager.getApplicationLabel(packageManager.getApplicationInfo(ApiConfig.packageName, PackageManager.GET_META_DATA)).toString();
            // The authority is not hard-coded; it is looked up at run time from the provider
            // guarded by the launcher's READ_SETTINGS permission.
            String authority = getProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
            // If no provider matched, authority is null, and the text "null" ends up in the URI.
            Uri uri = Uri.parse("content://" + authority + "/" + "favorites" + "?" + "notify" + "=true");
            ContentResolver resolver = context.getContentResolver();
            String[] projections = {"title"};
            Cursor cursor = resolver.query(uri, projections, "title=?", new String[]{title}, null);
            if (cursor == null) {
                return null;
            }
            // Only the first matching row is read; by the selection, its title equals the app
            // label. No rows gives null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor
                        .getString(cursor
                        .getColumnIndexOrThrow("title"));
            }
        } catch (SQLException e) {
            // A SQLException can only come after the label was read, so it returns the label, and
            // hasShortcut then reports a shortcut as present. Any other exception, such as a
            // package not found, returns null.
            return title;
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String getProviderAuthority(Context context, String readPermission) {
        if (readPermission == null) {
            return null;
        }
        // Scans each installed package's providers and returns the authority of the first one
        // whose read or write permission equals the given string. The search order follows
        // getInstalledPackages.
        List packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packages != null) {
            Iterator iterator = packages.iterator();
            while (iterator.hasNext()) {
                PackageInfo packageInfo = (PackageInfo) iterator.next();
                ProviderInfo[] providers = packageInfo.providers;
                if (providers != null) {
                    int count = providers.length;
                    for (int j = 0; j < count; j++) {
                        ProviderInfo providerInfo = providers[j];
                        if (readPermission.equals(providerInfo.readPermission)) {
                            return providerInfo.authority;
                        }
                        if (readPermission.equals(providerInfo.writePermission)) {
                            return providerInfo.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        // 1 means no downsampling, and it is returned whenever the image already fits within the
        // requested size.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling continues while either half-dimension divided by the factor still exceeds
            // its requested size. Example: 2000 wide by 1000 high with a 500×500 request gives
            // halves 1000 and 500. At factor 1, 1000 > 500, so the factor doubles to 2. At factor
            // 2, 500 and 250 exceed nothing, so the result is 2.
            while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        LogManager.getInstance().logTrace("WowUtils", "calculateInSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the second
        // pass decodes with the computed factor.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options,
                reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns null for null or non-JSONObject input. Nested objects become nested maps, and values
     * that are neither JSONObject nor Serializable are left out. Key order is not kept because the
     * result is a HashMap.
     */
    public static Map<String, Object> jsonToMap(Object json) {
        Object result = null;
        if (json == null) {
            return (Map<String, Object>) result;
        }
        if (!(json instanceof JSONObject)) {
            return (Map<String, Object>) result;
        }
        JSONObject jsonObject = (JSONObject) json;
        if (jsonObject.keys() == null) {
            return (Map<String, Object>) result;
        }
        result = new HashMap<String, Object>();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jsonObject.opt(key);
            if ((value instanceof JSONObject)) {
                ((Map) result).put(key, jsonToMap(value));
            } else if ((value instanceof Serializable)) {
                ((Map) result).put(key, value);
            }
        }
        LogManager.getInstance().logTrace("WowUtils", result.toString());
        return (Map<String, Object>) result;
    }

    public static Bitmap captureView(View view, String path) {
        if (view == null) {
            return null;
        }
        // A width or height of 0, as for a view not yet laid out, makes createBitmap throw
        // IllegalArgumentException. RGB_565 has no alpha channel, so transparent areas come out
        // black.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),

                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int scrolledX = -view.getScrollX();
        int scrolledY = -view.getScrollY();
        // Shifting by the negative scroll offset draws the currently scrolled-to part of the view
        // at the bitmap's origin.
        canvas.translate(scrolledX, scrolledY);
        view.draw(canvas);
        // Whether the save worked is not reported; the bitmap is returned either way.
        saveBitmap(bitmap, path);
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Missing parent folders are created and any old file is deleted, so the new PNG replaces
        // it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            // File and IO failures are caught and ignored, and the caller gets no signal.
            FileOutputStream stream = new FileOutputStream(path);
            if (stream != null) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    // Returns the numeric key closest to size, or the screen width when the object has no keys.
    public static int findClosestKey(JSONObject json, int size) {
        List<Integer> values = new ArrayList<Integer>();
        Iterator<String> keys = json.keys();
        int closest = 0;
        int bestDistance = 0;
        int distance = 0;
        if (keys == null) {
            closest = ScreenUtils.getScreenWidth();
        } else {
            // Keys arrive in JSONObject iteration order, and that order decides which key wins a
            // tie.
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key must be a decimal integer; otherwise Integer.parseInt throws
                // NumberFormatException.
                values.add(Integer.parseInt(key));
            }
            // If the iterator has no entries, this loop never runs and closest stays 0.
            for (int index = 0; index < values.size(); index++) {
                int value = values.get(index).intValue();
                if (index == 0) {
                    closest = value;
                    distance = Math.abs(value - size);
                    bestDistance = distance;
                } else {
                    // distance holds the best distance so far and bestDistance takes it before
                    // distance is overwritten.
                    // Ties keep the earlier key. Example: keys 320, 480, 720 and size 500 give
                    // 480.
                    bestDistance = distance;
                    distance = Math.abs(value - size);
                }
                if (distance < bestDistance) {
                    closest = value;
                } else {
                    // Restoring the best distance here means the next key is compared against the
                    // best so far, not against this key's larger distance.
                    distance = bestDistance;
                }
            }
        }
        return closest;
    }
}
