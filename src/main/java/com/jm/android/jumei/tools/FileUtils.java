/*
 * Static file helpers: creating folders, writing and reading text files under the external storage
 * root, hex and MD5 encoding, unzipping archives with a check that each entry stays inside the
 * target folder, and a first-install check. writeFirstInstallState and isFirstInstall share one
 * record. It is a file at /jumei/acc_history when external storage is mounted and a
 * SharedPreferences entry otherwise, so the check only sees what was written under the same
 * storage state.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.net.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtils{
    private static String cacheDir=Environment.getExternalStorageDirectory().getPath()+"/jumei/jmframe/cache/HttpResponse/";
    /**
     * Key of the channel name in the "sp_acc_history" preferences, written by
     * writeFirstInstallState and read by isFirstInstall.
     */
    private static String historyKey="key_acc_history";
    /**
     * Reports whether anything exists at the path afterward, so it also returns true when a plain
     * file sits there; a failed mkdirs gives false.
     */
    static public boolean createDirectory(String path){
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.exists();
    }

    /**
     * filePath is taken relative to the external storage root, and the file is overwritten, not
     * appended to. Parent folders are not created, so a missing one ends in the logged
     * FileNotFoundException; all failures are only logged.
     */
    static public void writeFileToSdCard(String filePath,String content){
        if(TextUtils.isEmpty(filePath)||content==null){
            LogManager.getInstance().logError("FileUtils","writeFileToSDCard error,filePath="+filePath+",text="+content);
            return;
        }
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            LogManager.getInstance().logError("FileUtils","writeFileToSDCard error,getExternalStorageState="+Environment.getExternalStorageState());
            return;
        }
        String sdCardDir = Environment.getExternalStorageDirectory()+"/";
        File file = new File(sdCardDir+filePath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Bytes use the platform default charset, as does the reader in readFileFromSdCard.
            fileOutputStream.write(content.getBytes());
            LogManager.getInstance().logTrace("FileUtils","writeFileToSDCard ，路径="+file.getAbsolutePath()+"\ncontent="+content);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            LogManager.getInstance().logTrace("FileUtils","FileNotFoundException:"+e.getMessage());
        }catch (IOException e){
            LogManager.getInstance().logTrace("FileUtils","IOException:"+e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            LogManager.getInstance().logTrace("FileUtils","Exception:"+e.getMessage());
        }

    };
    /**
     *
     * functions:将byte数组转换成16进制字符串
     */
    private final static char[] hexDigits = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Two lowercase hex characters per byte, high nibble first. Masking before the shift drops
     * sign extension, so the byte -1 (0xff) gives "ff" and 0x3a gives "3a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
    /**
     * Returns the 16-byte digest as 32 hex characters; if the algorithm is unavailable, the input
     * text comes back unchanged, and a null text throws.
     */
    static public String md5(String text){
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("md5");
            digest.update(text.getBytes());
            text = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return text;
    }
    /**
     * Returns null for an empty path, unmounted storage or a missing file. Otherwise it returns
     * the lines joined with their line breaks removed, so "a\nb" reads as "ab". On a read error,
     * the text gathered so far is returned, possibly empty.
     */
    static public String readFileFromSdCard(Context context, String filePath){
        String fileStr = null;
        if(TextUtils.isEmpty(filePath) ){
            LogManager.getInstance().logError("FileUtils","readFileFromSDCard error,filePath="+filePath);
            return fileStr;
        }
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            LogManager.getInstance().logError("FileUtils","readFileFromSDCard error,getExternalStorageState="+Environment.getExternalStorageState());
            return fileStr;
        }
        String sdCardDir = Environment.getExternalStorageDirectory() + "/";
        File file = new File(sdCardDir +filePath);
        if(!file.exists()){
            LogManager.getInstance().logTrace("FileUtils", "readFileFromSDCard ,文件未找到，路径="+file.getAbsolutePath());
            return null;
        }
        StringBuffer sb=new StringBuffer();
        try {
            FileInputStream fis=new FileInputStream(file);
            BufferedReader  reader = new BufferedReader(new InputStreamReader(fis));
            String line = new String();
            try {
                LogManager.getInstance().logTrace("FileUtils","文件读取>>>");
                while((line = reader.readLine()) != null){
                    sb.append(line);
                }
                fis.close();
            } catch (IOException e) {
                LogManager.getInstance().logTrace("FileUtils","IOException:"+e.getMessage());
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            LogManager.getInstance().logTrace("FileUtils","FileNotFoundException"+e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            LogManager.getInstance().logTrace("FileUtils", "Exception" + e.getMessage());
        }

        fileStr=new String(sb);
        LogManager.getInstance().logTrace("FileUtils","content="+fileStr);

        return fileStr;
    }

    /**
     * Stores the channel name where isFirstInstall looks for it: the SD-card file when storage is
     * mounted, the preferences otherwise; commit writes the preference synchronously.
     */
    static public void writeFirstInstallState(Context context,String channelName){
        LogManager.getInstance().logTrace("FileUtils", "writeFirstInstallState,channerName=" + channelName);
        String envRomDir="/jumei/acc_history";
        //写到SD卡
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            writeFileToSdCard(envRomDir, channelName);

        }else {
            SharedPreferences sp = context.getSharedPreferences("sp_acc_history", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(historyKey,channelName);
            editor.commit();
        }
    }
    /**
     * Extracts each file entry of the archive into descDir and returns 1. It returns -1 on a zip
     * or I/O error or when an entry would land outside descDir. Entries written before a failure
     * stay on disk, and existing files are overwritten.
     */
    static public int unzipFile(File zipFile, String descDir) {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        try {
            ZipFile zip = new ZipFile(zipFile);

            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Directory entries are skipped; the folders a file needs are created from its
                // parent path below.
                if (entry.getName().endsWith(File.separator)== false) {
                    String outPath = (descDir + File.separator + entry.getName());
                    String filePath = new String(outPath.getBytes("UTF-8"), "UTF-8");
                    File file = new File(filePath);
                    // An entry such as "../x.mp3" resolves outside descDir and stops the whole
                    // extraction with -1.
                    if (!isInsideDirectory(pathFile, file)) {
                        return -1;
                    }
                    InputStream in = zip.getInputStream(entry);

                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        file.createNewFile();
                    }

                    OutputStream out = new FileOutputStream(file);
                    // A new 1 MB buffer is allocated for each extracted entry.
                    byte[] buffer = new byte[1024 * 1024];
                    int len = 0;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    out.close();

                }

            }
        } catch (ZipException e) {
            return -1;
        } catch (IOException e) {
            return -1;
        }
        return 1;
    }
    /**
     * Appending the separator keeps a sibling with a longer name from passing, e.g. base
     * "/data/ring" would otherwise accept "/data/ring2/a".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
    /**
     * The two storage states use different rules. Unmounted: true unless the stored preference
     * equals channelName exactly, so with nothing stored any non-empty channel counts as first
     * install. Mounted: true when the file is missing or empty, or when channelName is non-empty
     * and neither string contains the other; stored "abc_1" with channel "abc" gives false.
     */
    static public boolean isFirstInstall(Context context,String channelName){
        boolean firstInstall=false;

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            SharedPreferences sp = context.getSharedPreferences("sp_acc_history", Context.MODE_PRIVATE);
            String fileContent =sp.getString(historyKey,"");

            if(fileContent.equals(channelName))return firstInstall;

            LogManager.getInstance().logTrace("FileUtils","channerName="+channelName);
            LogManager.getInstance().logTrace("FileUtils","fileContent="+fileContent);
            LogManager.getInstance().logTrace("FileUtils","渠道号不一致，是首次安装");

            firstInstall=true;
        }else{
            //sd卡可用
            String fileContent=FileUtils.readFileFromSdCard(context, "/jumei/acc_history");
            if(TextUtils.isEmpty(fileContent)){
                firstInstall=true;
            }else if(!TextUtils.isEmpty(channelName)&&(!channelName.contains(fileContent))&&(!fileContent.contains(channelName))){
                LogManager.getInstance().logTrace("FileUtils","channerName="+channelName);
                LogManager.getInstance().logTrace("FileUtils","fileContent="+fileContent);
                LogManager.getInstance().logTrace("FileUtils","渠道号不一致，是首次安装");
                firstInstall=true;
            }
        }

        return firstInstall;
    }


}
