/*
 * Downloads a zipped address database and checks its MD5 against the md5 extra of the starting
 * intent. It then unzips the file and passes the extracted file to AddressDatabase for import,
 * along with the latest_ts extra. onHandleIntent reads the extras, waits eight seconds unless
 * FLAG_DOWNLOAD_NOW is set, and checks connectivity. beginDownload then starts an
 * AddressDownloadTask thread, which calls downloadToSdCard or downloadToRom. These methods share
 * the package-private fileName, filePath, downloadedBytes, totalBytes and handler fields with the
 * task and with AddressDownloadHandler, and they report each outcome by posting a numeric code to
 * that handler.
 */
package com.jm.android.jumei.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.digest.Md5Util;
import com.jm.android.net.LogManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadAddressDbService extends IntentService
{
    private final String logTag;
    public Context context;
    /**
     * Last path segment of the download URL. It is set in beginDownload before the worker thread
     * starts, and the task builds filePath from it.
     */
    String fileName;
    /**
     * Full path of the downloaded zip, set by AddressDownloadTask before each attempt. Both
     * download methods hash the file at this path.
     */
    String filePath;
    private final int MSG_PROGRESS;
    private final int MSG_FAILED;
    private final int MSG_NO_NETWORK;
    private final int MSG_INVALID_URL;
    private final int MSG_INVALID_LENGTH;
    private final int MSG_ACTIVITY_FINISH;
    private final int MSG_COMPLETE;
    /**
     * Holds the same value as MSG_COMPLETE.
     */
    private final int MSG_COMPLETE_ALT;
    private boolean downloadNow;
    /**
     * From the md5 extra. The download is unzipped and imported only when its file hash equals
     * this string.
     */
    private String expectedMd5;
    /**
     * Value of the latest_ts extra, passed unchanged to importDatabase.
     */
    private String latestTimestamp;
    /** 
     * 下载进度，已完成的字节数
     */
    long downloadedBytes;
    /** 
     * 下载总长度
     */
    long totalBytes;

    public DownloadAddressDbService()
    {
        super("");
        logTag = "DownloadAddressDbService";
        context = null;
        fileName = "";
        filePath = "";
        MSG_PROGRESS = 1;
        MSG_FAILED = 2;
        MSG_NO_NETWORK = 4;
        MSG_INVALID_URL = 5;
        MSG_INVALID_LENGTH = 6;
        MSG_ACTIVITY_FINISH = 7;
        MSG_COMPLETE = 8;
        MSG_COMPLETE_ALT = 8;
        downloadNow = false;
        expectedMd5 = "";
        latestTimestamp = "";
        // The handler is built in the constructor, so it binds to the looper of the thread that
        // creates the service.
        handler = new AddressDownloadHandler(this);
    }

    public DownloadAddressDbService(String name)
    {
        super(name);
        logTag = "DownloadAddressDbService";
        context = null;
        fileName = "";
        filePath = "";
        MSG_PROGRESS = 1;
        MSG_FAILED = 2;
        MSG_NO_NETWORK = 4;
        MSG_INVALID_URL = 5;
        MSG_INVALID_LENGTH = 6;
        MSG_ACTIVITY_FINISH = 7;
        MSG_COMPLETE = 8;
        MSG_COMPLETE_ALT = 8;
        downloadNow = false;
        expectedMd5 = "";
        latestTimestamp = "";
        handler = new AddressDownloadHandler(this);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // With a null intent nothing is downloaded, because the URL block below is skipped.
        if(intent != null)
            downloadNow = intent.getBooleanExtra("FLAG_DOWNLOAD_NOW", false);
        if(!downloadNow)
            try
            {
                // A request that is not urgent waits 8000 ms on the IntentService worker thread,
                // which also delays any intents queued behind it.
                Thread.sleep(8000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        // The context is stored before startDownload because isNetworkAvailable and importDatabase
        // both use this field.
        context = getApplicationContext();
        if(intent != null)
        {
            String downloadUrl = intent.getStringExtra("url");
            expectedMd5 = intent.getStringExtra("md5");
            latestTimestamp = intent.getStringExtra("latest_ts");
            // A missing URL, the literal text null or an empty string ends the request without
            // posting any status code.
            if(downloadUrl == null || downloadUrl.equals("null") || downloadUrl.equals(""))
                return;
            startDownload(downloadUrl);
        }
    }

    public void startDownload(String downloadUrl)
    {
        if(!isNetworkAvailable(context))
        {
            handler.sendEmptyMessage(4);
            return;
        } else
        {
            beginDownload(downloadUrl);
            return;
        }
    }

    private void beginDownload(String downloadUrl)
    {
        LogManager.getInstance().logTrace(logTag, (new StringBuilder()).append("\u5F00\u59CB\u4E0B\u8F7D\uFF0C\u4E0B\u8F7D\u5730\u5740=").append(downloadUrl).toString());
        if(TextUtils.isEmpty(downloadUrl))
        {
            Toast.makeText(this, "\u4E0B\u8F7D\u5730\u5740\u597D\u50CF\u4E0D\u5BF9\u54E6", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file name is the text after the last slash, so a/b/addr.zip gives addr.zip. With no
        // slash, lastIndexOf returns -1 and the whole string is used.
        int lastSlash = downloadUrl.lastIndexOf("/");
        fileName = downloadUrl.substring(lastSlash + 1, downloadUrl.length());
        // onHandleIntent returns right after this thread starts, while the transfer continues on
        // its own thread.
        try
        {
            (new Thread(new AddressDownloadTask(this, downloadUrl))).start();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final void downloadToSdCard(String apkSaveDir, String downloadUrl)
        throws IOException
    {
        // A URL that is not http or https posts code 5 and returns normally, so the task does not
        // retry it in internal storage.
        if(!URLUtil.isNetworkUrl(downloadUrl))
        {
            handler.sendEmptyMessage(5);
            return;
        }
        LogManager.getInstance().logTrace(logTag, "doDownloadTheFileToSD");
        URLConnection conn = (new URL(downloadUrl)).openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        // getContentLength returns -1 when the server sends no length. That case, like an empty
        // body, posts code 6 and stops before any file is created.
        totalBytes = conn.getContentLength();
        if(totalBytes < 1L)
        {
            handler.sendEmptyMessage(6);
            return;
        }
        if(is == null)
            throw new RuntimeException("stream is null");
        File saveDir = new File(apkSaveDir);
        if(!saveDir.exists())
            saveDir.mkdirs();
        File apkFile = new File(filePath);
	    FileOutputStream out = new FileOutputStream(apkFile);
	    byte buf[] = new byte[1024];
	    int ch = -1;
	    long time = System.currentTimeMillis();
        do
        {
            // read returns -1 at end of stream, and a result of 0 is also treated as the end.
            ch = is.read(buf);
            if(ch <= 0)
                break;
            out.write(buf, 0, ch);
            // Progress is taken from the file's current length rather than from a running count,
            // so downloadedBytes needs no reset here.
            downloadedBytes = apkFile.length();
            // Code 1 is posted at most about once a second. For example, reads at 0.4 s, 0.9 s and
            // 1.1 s after the start post only at 1.1 s, and then the timer restarts.
            if(System.currentTimeMillis() - time > 1000L)
            {
                time = System.currentTimeMillis();
                handler.sendMessage(handler.obtainMessage(1));
            }
        } while(true);
        try
        {
            is.close();
            out.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        String fileMD5String = Md5Util.fileMd5(apkFile);
        LogManager.getInstance().logTrace(logTag, (new StringBuilder("doDownloadTheFileToSD...fileMD5String = ")).append(fileMD5String).toString());
        // Code 8 is posted whether or not the hash matches. Only a match leads to unzipping and
        // import, so on a mismatch the zip stays on disk unused.
        if(fileMD5String.equals(expectedMd5))
        {
            handler.sendEmptyMessage(8);
            // The zip is extracted into the same directory it was saved in.
            File destroyRetryConfigFile = unzipFile(apkSaveDir, apkFile);
            if(destroyRetryConfigFile != null)
                AddressDatabase.getInstance(context).importDatabase(context, destroyRetryConfigFile, latestTimestamp);
            return;
        }
        handler.sendEmptyMessage(8);
    }
    
    /**
     * Extracts the zip's entries into the directory given by this parameter, not the filePath
     * field. It returns the last file it opened for writing, or null if it opened none. An
     * IOException is printed, and the last assigned file is still returned.
     */
    private File unzipFile(String filePath, File file)
        throws FileNotFoundException
    {
        File resFile = null;
        FileOutputStream out = null;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(file));
        BufferedInputStream bis = new BufferedInputStream(zis);
        try
        {
            ZipEntry entry;
            int count;

            // The loop ends at the first directory entry as well as at the end of the archive, so
            // entries listed after a directory entry are not extracted.
            while((entry = zis.getNextEntry()) != null && !entry.isDirectory()) { 
                byte data[] = new byte[1024];
                File target = new File(filePath, entry.getName());
                // Entries whose name resolves outside the target directory, such as ../x, are
                // skipped without being written.
                if (!isInsideDir(filePath, target)) {
                    continue;
                }
                resFile = target;
                if (!resFile.exists()) {
                    (new File(resFile.getParent())).mkdirs();
                }
                out = new FileOutputStream(resFile);
                while ((count = bis.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                System.out.println(resFile + "解压成功");
            }
                      
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }finally{
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
                bis.close();
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }            
        }
        return resFile;
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. Adding the separator keeps a
     * sibling such as /data/db2 from counting as inside /data/db.
     */
    private static boolean isInsideDir(String dir, File file)
        throws IOException
    {
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }
    
    /**
     * Fallback writer for app-private storage. openFileOutput(fileName) writes into the files
     * directory, which is the same file AddressDownloadTask put in filePath, so the hash below
     * reads what was written. Progress is a running sum of bytes read, reset to zero first.
     */
    final void downloadToRom(String apkSaveDir, String downloadUrl)
        throws IOException
    {
        if(!URLUtil.isNetworkUrl(downloadUrl))
        {
            handler.sendEmptyMessage(5);
            return;
        }
        LogManager.getInstance().logTrace(logTag, "doDownloadTheFileToROM");
        URLConnection conn = (new URL(downloadUrl)).openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        totalBytes = conn.getContentLength();
        if(totalBytes < 1L)
        {
            handler.sendEmptyMessage(6);
            return;
        }
        if(is == null)
            throw new RuntimeException("stream is null");
        File saveDir = new File(apkSaveDir);
        if(!saveDir.exists())
            saveDir.mkdirs();
        File apkFile = new File(filePath);
	    FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
	    downloadedBytes = 0L;
	    byte buf[] = new byte[1024];
	    int ch = -1;
	    long time = System.currentTimeMillis();
        do
        {
            ch = is.read(buf);
            if(ch <= 0)
                break;
            out.write(buf, 0, ch);
            downloadedBytes += ch;
            if(System.currentTimeMillis() - time > 1000L)
            {
                time = System.currentTimeMillis();
                handler.sendMessage(handler.obtainMessage(1));
            }
        } while(true);
        try
        {
            is.close();
            out.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        String fileMD5String = Md5Util.fileMd5(apkFile);
        LogManager.getInstance().logTrace(logTag, (new StringBuilder("doDownloadTheFileToROM ..fileMD5String = ")).append(fileMD5String).toString());
        // Same rule as the external path: code 8 in both cases, and import only on a matching
        // hash.
        if(fileMD5String.equals(expectedMd5))
        {
            handler.sendEmptyMessage(8);
            File file = unzipFile(apkSaveDir, apkFile);
            if (file != null) {
                AddressDatabase.getInstance(context).importDatabase(context, file, latestTimestamp);
            }
            return;
        }
        handler.sendEmptyMessage(8);
    }
    
    /**
     * AddressDownloadTask also posts code 2 through this handler when both storage locations fail.
     */
    final Handler handler;
    
    /**
     * Removes a leftover file before a new download; the result of delete is ignored.
     */
    public void deleteIfExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
    
    /**
     * Returns false when there is no active network, when it is not connected, or when the lookup
     * throws.
     */
    public boolean isNetworkAvailable(Context context)
    {
        try
        {
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if(info != null && info.isConnected())
                return true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

}
