/*
 * Sends a multipart/form-data POST with text fields and file uploads over HttpURLConnection,
 * returns the reply body, and can parse that body as JSON into a callback. postMultipart writes
 * every non-null text field, then each file part streamed from disk, then the closing boundary,
 * and reads the reply line by line. Any failure leaves an empty result and records its kind in the
 * static errorCode. postAndParse runs both steps and returns that code.
 */
package com.jm.android.jumei.tools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jm.android.core.image.HttpRequester;
import com.jm.android.core.image.JsonCallback;

public class MultipartPostClient {
    /**
     * Fixed marker used both in the Content-Type header and as the delimiter between parts.
     */
    private final static String BOUNDARY = "---------------------------example";
    /**
     * Reset to 1 at the start of each request and set in the catch blocks, so it holds the code
     * of the latest call.
     */
    public static int errorCode = 1;// 网络请求出错时记录的错误码

    public static String postMultipart(String urlStr, Map<String, String> textParams, Map<String, String> fileParams) {
        HttpURLConnection conn = null;
        String res = "";
        errorCode = 1;
        OutputStream out;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 5 s and 10 s; when one expires it throws an
            // IOException subclass, which is recorded as a network error.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            out = new DataOutputStream(conn.getOutputStream());

            // The closing delimiter is CRLF, two dashes, the boundary, two dashes and CRLF, which
            // marks the end of the last part.
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();// 定义最后数据分隔线
            // 普通字符串数据
            if (textParams != null) {
                StringBuffer strBuf = new StringBuffer();
                Iterator iter = textParams.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String inputName = (String) entry.getKey();
                    String inputValue = (String) entry.getValue();
                    // A null value writes no part at all, while an empty string still writes a
                    // part with an empty body.
                    if (inputValue == null) {
                        continue;
                    }
                    // Each part begins with CRLF, so the body starts with a CRLF before the first
                    // delimiter, and each value is ended by the next part's leading CRLF.
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                }
                // All text parts are written in one go, encoded with the platform default charset.
                out.write(strBuf.toString().getBytes());
            }
            // 文件数据
            if (fileParams != null) {
                Iterator iter = fileParams.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String inputName = (String) entry.getKey();
                    String inputValue = (String) entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    // The map value is a file path, and the part's filename is only its last
                    // component: "/sdcard/a/photo.jpg" becomes "photo.jpg".
                    File file = new File(inputValue);
                    String filename = file.getName();
                    // 使用多表单
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename
                            + "\"\r\n");
                    strBuf.append("Content-Type:multipart/form-data" + "\r\n\r\n");
                    out.write(strBuf.toString().getBytes());
                    // A missing file throws FileNotFoundException here, which aborts the whole
                    // request and records 50900.
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }
            // Written after all parts, even when both maps are null, so the body is never left
            // without its closing delimiter.
            out.write(end_data);
            out.flush();
            out.close();
            // 读取返回数据
            StringBuffer strBuf = new StringBuffer();
            // A status of 400 or above makes getInputStream throw, so the reply body is not read
            // and res stays empty; for 404 the exception is a FileNotFoundException and lands in
            // the 50900 branch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a "\n", so the result ends with a newline and CRLF line ends
                // become LF.
                strBuf.append(line).append("\n");
            }
            res = strBuf.toString();
            reader.close();
        } catch (MalformedURLException e) {
            errorCode = HttpRequester.ERROR_URL;
            e.printStackTrace();
        } catch (ProtocolException e) {
            errorCode = HttpRequester.ERROR_PROTOCOL;
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            // This branch must come before the IOException branch, its superclass; in the other
            // order Java rejects the later catch as unreachable.
            errorCode = 50900;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = HttpRequester.ERROR_NETWORK;
            e.printStackTrace();
        } catch (Exception e) {
            // Any other exception, such as a runtime error while building the body, is recorded as
            // a data error.
            errorCode = HttpRequester.ERROR_DATA;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, releasing the connection once the reply is
                // read or the request has failed.
                conn.disconnect();
            }
        }
        // On failure this is still the initial empty string, so callers must check errorCode to
        // tell a failure from an empty reply.
        return res;
    }

    public static void parseJsonResponse(String msg, JsonCallback callback) {
        // Whatever extractJson returns must start exactly with "{" or "["; any other text,
        // including leading whitespace, calls nothing on the callback.
        msg = HttpRequester.extractJson(msg);
        try {
            if (msg.startsWith("{")) {
                JSONObject jObject = new JSONObject(msg);
                callback.handleJsonObject(jObject);
            } else if (msg.startsWith("[")) {
                JSONArray array = new JSONArray(msg.toString());
                callback.handleJsonArray(array);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the callback gets no call and errorCode is left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Returns the static errorCode. It is 1 unless this call has failed.
     */
    public static int postAndParse(String urlStr, Map<String, String> textParams, Map<String, String> fileParams,
        JsonCallback callback) {
        // Parsing runs even after a failed post, with the empty result.
        String res = postMultipart(urlStr, textParams, fileParams);
        parseJsonResponse(res, callback);
        return errorCode;
    }
}
