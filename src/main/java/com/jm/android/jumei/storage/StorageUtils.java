package com.jm.android.jumei.storage;

import android.os.Environment;

public class StorageUtils {

    /** True when external storage is mounted writable. */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
