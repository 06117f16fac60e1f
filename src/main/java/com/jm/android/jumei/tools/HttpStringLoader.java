/*
 * Fetches a URL with an HTTP GET through one shared Apache client and returns the body decoded
 * with the given charset. get executes the request, readResponse turns the entity stream into a
 * string and then consumes the entity, and readStream copies the stream in 1 KB chunks before
 * decoding. Failures reach the caller as IOException.
 */
package com.jm.android.jumei.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpStringLoader {

    /**
     * Created once at class load and used by every call.
     */
    static DefaultHttpClient httpClient;

    static {
        httpClient = new DefaultHttpClient();
    }

    public static String get(String url, String charset) throws IOException {
        HttpGet request = new HttpGet(url);
        HttpResponse response = httpClient.execute(request);
        return readResponse(response, charset);
    }

    public static String readResponse(HttpResponse response, String charset) throws IOException {
        HttpEntity entity = response.getEntity();
        String result = readStream(entity.getContent(), charset);
        // Consuming the entity after reading releases the response, which lets the shared client
        // reuse its connection.
        entity.consumeContent();
        return result;
    }

    public static String readStream(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int count;
            while ((count = in.read(buf)) != -1) {
                bytes.write(buf, 0, count);
            }
        } finally {
            // The stream is closed even when reading fails; a failure while closing is ignored so
            // it cannot replace the read result or error.
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
        // Decoding happens once after all bytes are read, so a multi-byte character split across
        // two chunks still decodes correctly; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        return bytes.toString(charset);
    }

}
