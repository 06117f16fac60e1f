package com.jm.android.jumei.zxing.decoding;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.jm.android.jumei.zxing.CodeResultActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * A picture chosen from the photos: its file path and the code read from it; and what a scan
 * result opens.
 */
public final class ScanImageUtils {

    /** What the scan looks for: QR codes and the product bar codes. */
    static final Set<BarcodeFormat> DEFAULT_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);

    private ScanImageUtils() {
    }

    /**
     * Acts on a scan: no code shows the not-found view; a web address is checked with the server
     * and opened; any other code opens its result page with the way it was got.
     */
    public static void handleResult(CaptureActivity activity, Handler handler, Result result, String source) {
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            activity.restartScanDelayed();
        } else if (URLUtil.isValidUrl(text)) {
            activity.checkCodeUrl(text);
        } else {
            Intent intent = new Intent(activity, CodeResultActivity.class);
            intent.putExtra("code", text);
            intent.putExtra("get_qucode", source);
            activity.startActivity(intent);
        }
    }

    /**
     * The file path of the picture the gallery returned: the path of a file address, else the
     * media store's data column; null when neither is there.
     */
    public static String getPicturePath(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads a code from the whole picture; null for no picture or no code.
     */
    public static Result decodeBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DEFAULT_FORMATS);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
