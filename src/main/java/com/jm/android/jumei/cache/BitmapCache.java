/*
 * Loads bitmaps for CacheKey URLs and keeps decoded ones in memory as soft references, bounded by
 * a time-ordered priority queue. decodeBitmap only reads files that already exist: first the
 * BmpUtils cache path, then a private app directory. loadBitmap downloads over HTTP, saves the
 * stream to a file before decoding it, and falls back to the private directory when external
 * storage is unusable. Bitmaps read from the BmpUtils path or downloaded there go through
 * putInMemory, which trims the queue and refreshes key times; bitmaps from loadFromNetwork do not.
 * getCachedBitmap serves memory hits, and the map and queue are shared state used by the
 * synchronized methods.
 */
package com.jm.android.jumei.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.cache.loader.BitmapLoader;
import com.jm.android.cache.model.CacheKey;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache implements BitmapLoader {


    /**
     * Static and shared by all instances; the instance initializer below replaces this default
     * each time a BitmapCache is built.
     */
    public static String cacheDir ="/jumei/jmframe/cache/pics/";
    public String path ="";
    /**
     * Maps each key to a soft reference, which the garbage collector may clear at any time;
     * getCachedBitmap checks for that.
     */
    private Map<CacheKey,SoftReference<Bitmap> > memory = null;
    /**
     * Holds the same keys ordered by CacheKey time; putInMemory polls from its head when it grows
     * past maxSize.
     */
    private Queue<CacheKey> lruQueue = null;
    private int maxSize = 30;

    {
        // Runs before each constructor body, so path below and getCacheDirPath see the
        // AppConfig-based value.
        cacheDir = AppConfig.jumeiPath + "/jmframe/cache/pics/";
    }

    public BitmapCache(int size) {
        // size sets both the eviction bound and the initial capacities of the map and the queue.
        maxSize = size;
        memory = new ConcurrentHashMap<CacheKey, SoftReference<Bitmap>>(size);
        this.lruQueue = new PriorityQueue<CacheKey>(size, new AccessTimeComparator(this));
        path = Environment.getExternalStorageDirectory().getPath()+cacheDir;
    }


    @Override
    public Bitmap decodeBitmap(CacheKey cacheKey) {
        // Never downloads: loadFromNetwork with downLoadAll false returns null unless the file
        // already exists in the private directory.
        Bitmap bitmap = loadFromDiskCache(cacheKey);
        if (bitmap == null) {
            bitmap = loadFromNetwork(cacheKey,false);
        }
        return bitmap;
    }


    private Bitmap loadFromDiskCache(CacheKey key) {

        Bitmap bitmap = null;
        // Returns null for a null key, an empty or invalid URL, or unmounted storage. Any
        // exception while decoding is printed and also yields null.
        if (key == null || TextUtils.isEmpty(key.getUrl()))
            return bitmap;

        if (!URLUtil.isValidUrl(key.getUrl())) {
            return bitmap;
        }

        FileInputStream is = null;

        try {
            if (isStorageAvailable()) {
                bitmap = BmpUtils.decodeFile(BmpUtils.getCachePath(key.getUrl()), key.getSampleSize(), key.isLoaded());
            }

            if (null != bitmap) {
                // Registers the decoded bitmap so that later getCachedBitmap calls can be served
                // from memory.
                putInMemory(key, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap loadBitmap(Context context, CacheKey cacheKey) {
        Bitmap bitmap = null;
        // Downloads into the BmpUtils base directory if storage is writable and the directory
        // exists or can be created. Otherwise it downloads into the private directory through
        // loadFromNetwork with downLoadAll true.
        if (isStorageAvailable()) {  //如果SD卡可用
            File file = new File(BmpUtils.getBaseDir());
            //SD卡上是否有该文件夹
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (mkdirs) {  //如果创建文件夹成功了
                    bitmap = downloadBitmap(cacheKey);
                } else {
                    bitmap = loadFromNetwork(cacheKey,true);
                }
            } else {
                //下载远程图片
                bitmap = downloadBitmap(cacheKey);
            }
        }else{//SD卡未挂载，加载网络图片
            bitmap = loadFromNetwork(cacheKey,true);
        }
        return bitmap;

    }
    private Bitmap downloadBitmap(CacheKey key) {
        Bitmap bitmap = null;
        // Checks the HTTP status before setting the timeout and connecting. Any status other than
        // 200 returns null.
        if (key == null || TextUtils.isEmpty(key.getUrl())) {
            return bitmap;
        }
        InputStream is = null;
        try {
            URL url = new URL(key.getUrl());
            URLConnection conn = url.openConnection();
            int responseCode = ((HttpURLConnection) conn).getResponseCode();
            //只有在网络访问正常的时候继续执行
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // With a null bitmap, putInMemory stores nothing new; it only refreshes the time
                // of a key that is already queued.
                putInMemory(key, null); // 无此资源时，放入缓冲中
                return bitmap;
            }
            conn.setConnectTimeout(15000);
            conn.connect();
            is = conn.getInputStream();
            try {
                String filePath = BmpUtils.getCachePath(key.getUrl());
                BmpUtils.saveStream(filePath, is);
                // The response is written to the file first, and the file is then decoded with the
                // key's sample size. An OutOfMemoryError here is swallowed and leaves bitmap null.
                bitmap = BmpUtils.decodeFile(filePath, key.getSampleSize(), key.isLoaded());
            } catch (OutOfMemoryError oomError) {
            }
            if (null != bitmap) {
                putInMemory(key, bitmap);
            }
            // Last attempt: decodes straight from the response stream as RGB_565, two bytes per
            // pixel. This result is not put in memory.
            if (null == bitmap) {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(is, null, op);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            putInMemory(key, bitmap); // 无此资源时，解析出现IO异常
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            // A failure closing the stream returns null from the finally block, which discards
            // even a bitmap that was decoded.
            try {
                if (is != null) {
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            try {
                ByteArrayOutputStream baos = null;
                if (baos != null) {
                    baos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                FileInputStream in = null;
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    @Override
    public synchronized Bitmap getCachedBitmap(CacheKey cacheKey) {
        Bitmap bitmap = null;
        // A live, unrecycled hit is passed to putInMemory to refresh its time in the queue. A
        // cleared or recycled reference removes the key from both the map and the queue and yields
        // null. A miss returns null without loading anything.
        if (cacheKey == null || TextUtils.isEmpty(cacheKey.getUrl())) {
            return bitmap;
        }
        if (memory != null && lruQueue != null) {
            SoftReference<Bitmap> bitmapReference = memory.get(cacheKey);
            if (bitmapReference != null) {
                bitmap = bitmapReference.get(); //获取真实的bitmap

                if (bitmap != null && bitmap.isRecycled() == false) {
                    putInMemory(cacheKey, bitmap);
                } else {  //说明已经被释放
                    if(memory.containsKey(cacheKey))
                        memory.remove(cacheKey);
                    lruQueue.remove(cacheKey);
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }
    /**
     * put in cache!
     *
     * @param cacheKey
     * @param bitmap
     */
    private synchronized void putInMemory(CacheKey cacheKey, Bitmap bitmap) {

        //不可用，放弃
        if (memory == null || lruQueue == null) {
            return;
        }
        // Evicts queue size minus maxSize keys, so with maxSize 30 and 33 queued keys, three are
        // polled. The check runs before the new key is offered, so the queue can reach maxSize
        // plus one.
        if (lruQueue != null && lruQueue.size() > maxSize) {
            for (int i = lruQueue.size() - maxSize; i > 0; i--) {
                evictOne();
            }
        }
        if (cacheKey == null || lruQueue == null || memory == null)
            return;
        // A new key is stored only with a non-null bitmap, and it is queued with whatever time it
        // already carries.
        if (memory.containsKey(cacheKey) == false) {  //cache 里面没有

            if (bitmap != null) {
                lruQueue.offer(cacheKey); //将key 放入队列
                memory.put(cacheKey, new SoftReference<Bitmap>(bitmap));
            } else {//为空
                // A PriorityQueue does not reorder when an element's time changes in place, so the
                // equal key is removed and the caller's key is re-offered with the current time.
                // The break right after the removal stops the iterator from advancing over the
                // changed queue.
                for (CacheKey key : lruQueue) { //进行重新排列
                    if (key.equals(cacheKey)) {
                        lruQueue.remove(key);
                        cacheKey.setTime(System.currentTimeMillis());
                        lruQueue.offer(cacheKey);
                        break;
                    }
                }
            }

        } else {  //cache 里面存在了，需要跟新 map 表 与queue
            // If the key is already in the map, only its queue entry is refreshed; the map keeps
            // its existing SoftReference.
            for (CacheKey key : lruQueue) {
                if (key.equals(cacheKey)) {
                    lruQueue.remove(key);
                    cacheKey.setTime(System.currentTimeMillis());
                    lruQueue.offer(cacheKey);
                    break;
                }
            }
        }
    }
    
	private boolean isStorageAvailable() {
        // True only when the state is MEDIA_MOUNTED, which Android reports for writable external
        // storage.
        String sdCardStatus = Environment.getExternalStorageState();
        return sdCardStatus.equals(Environment.MEDIA_MOUNTED) && !sdCardStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * 替换算法
     */
    private synchronized void evictOne() {

        if (memory == null || lruQueue == null) {
            return;
        }

        // Removes the key with the smallest time from the queue and its entry from the map. The
        // bitmap is only dropped from the cache, not recycled.
        CacheKey key = lruQueue.poll();
        if (key != null && memory.containsKey(key)) {  // 里面存在该元素
            SoftReference<Bitmap> soft = memory.remove(key);
            if (soft != null && soft.get() != null) {
            }
        }
    }

    /**
     * 清除缓存
     */
    @Override
    public synchronized void clear() {

        // Recycles every bitmap that is still reachable and not yet recycled, then empties the map
        // and the queue. Bitmaps handed out earlier must not be drawn after this.
        if (memory != null && lruQueue != null) {
            Iterator<CacheKey> iterator = memory.keySet().iterator();
            while (iterator.hasNext()) {
                CacheKey next = iterator.next();
                SoftReference<Bitmap> bitMap = memory.get(next);
                Bitmap bmp;
                if (bitMap != null && (bmp = bitMap.get()) != null){
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
            this.memory.clear();
            this.lruQueue.clear();
        }
    }

    private String getCacheDirPath() {
        // Directory used by loadFromNetwork, built from the static cacheDir.
        return "data/data/com.jm.android.jumei" + cacheDir;
    }


	/**
	 * Reads the file named by NetworkUtils.toFileName in the private directory if it exists.
	 * Otherwise it downloads only when downLoadAll is true, URL-encoding the last path segment as
	 * UTF-8 first, so a space in the name becomes a plus sign.
	 */
	private Bitmap loadFromNetwork(CacheKey key, boolean downLoadAll) {
        Bitmap bitmap = null;
        if (key == null || TextUtils.isEmpty(key.getUrl())) {
            return bitmap;
        }

        if (!URLUtil.isValidUrl(key.getUrl())) {
            return bitmap;
        }

        String dirPath = getCacheDirPath();

        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String bmpUrl = key.getUrl();

        File file = new File(folder, NetworkUtils.toFileName(bmpUrl));
        String filePath = file.getAbsolutePath();
        FileOutputStream fos = null;
        FileInputStream in = null;
        InputStream is = null;


        try {
            if (file.exists()) {  //如果图片已经存在缓存文件夹中就将图片取出直接读取
                bitmap = BmpUtils.decodeFile(filePath, key.getSampleSize(), key.isLoaded());
            } else {//不存在
                if (!downLoadAll)
                    return bitmap;
                URL url = new URL(key.getUrl());
                try {
                    String imageName = key.getUrl().substring(key.getUrl().lastIndexOf('/') + 1);
                    String imageNameEncoded = URLEncoder.encode(imageName, "UTF-8");
                    String absoulteUrl = key.getUrl().replace(imageName, imageNameEncoded);
                    url = new URL(absoulteUrl);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                URLConnection conn = url.openConnection();

                int responseCode = ((HttpURLConnection) conn).getResponseCode();
                //只有在网络访问正常的时候继续执行
                if (responseCode != HttpURLConnection.HTTP_OK) return bitmap;
                conn.setConnectTimeout(15000);
                conn.connect();
                is = conn.getInputStream();

                try {
                    BmpUtils.saveStream(filePath, is);
                    bitmap = BmpUtils.decodeFile(filePath, key.getSampleSize(), key.isLoaded());
                } catch (OutOfMemoryError oomError) {
                }
                if (bitmap == null) {
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(is, null, op);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the file on any failure, including after a partial save, so a later call
            // does not find a broken file and decode it.
            if (file.exists()) {
                file.delete();
            }
        } finally {

            if (fos != null)
                try {
                    fos.flush();
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (is != null)
                try {
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }


}
