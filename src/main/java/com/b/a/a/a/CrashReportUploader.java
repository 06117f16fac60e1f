/*
 * Sends one stored crash report to the configured upload server and, once the server accepts it,
 * removes that crash from the reporter's store. run() copies the upload address into the reporter,
 * lets buildReport() wrap the raw crash array in a JSON envelope and pick the URL, then posts it,
 * deflated when it is long. createHttpClient() builds a fresh client for each upload, with
 * three-second timeouts and a gateway proxy on a mobile WAP connection. The reporter's address,
 * store, context and logger are shared state read here. buildReport() must run before the body is
 * encoded, because it replaces reportBody.
 */
package com.b.a.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

class CrashReportUploader
  implements Runnable
{
  /**
   * Stays null until buildReport() sets it from the address and token.
   */
  private String uploadUrl;
  final CrashReporter reporter;
  /**
   * Read once at construction. When empty, the report carries device and app info in the body
   * instead of a token in the URL.
   */
  private String token;
  /**
   * Starts as the JSON array text of one crash. buildReport() replaces it with the envelope that
   * is actually sent.
   */
  private String reportBody;

  CrashReportUploader(CrashReporter reporter, String reportBody)
  {
    this.reporter = reporter;
    this.token = com.b.a.a.k.PerfCounters.getInstance().getToken();
    this.reportBody = reportBody;
  }

  @Override
  public void run()
  {
    try
    {
      // The config value is copied again on every run, so a changed address applies to the next
      // upload.
      this.reporter.uploadAddress = com.b.a.a.k.Config.UPLOAD_ADDRESS;
      CrashReporter.logger.info("NBSHttpUtils.UPLOAD_ADDRESS is " + this.reporter.uploadAddress);
      // Without an address nothing is sent or deleted, so the crash stays stored for a later
      // attempt.
      if (TextUtils.isEmpty(this.reporter.uploadAddress))
      {
        CrashReporter.logger.debug("UPLOAD_ADDRESS is null, stop report crash");
        return;
      }
      buildReport();
      CrashReporter.logger.debug("send to: " + this.uploadUrl);
      CrashReporter.logger.debug("send content:" + this.reportBody);
      // Small reports are sent as-is, larger ones are compressed
      String contentEncoding;
      // Length is counted in chars, not bytes. A 512-char body goes as identity and a 513-char
      // body is deflated.
      if (this.reportBody.length() <= 512)
        contentEncoding = "identity";
      else
        contentEncoding = "deflate";
      HttpPost post = new HttpPost(this.uploadUrl);
      post.addHeader("Content-Type", "application/json");
      post.addHeader("Content-Encoding", contentEncoding);
      post.addHeader("X-License-Key", com.b.a.a.k.PerfCounters.getInstance().getLicenseKey());
      if ("deflate".equals(contentEncoding))
      {
        CrashReporter.logger.debug("crash report is deflate");
        // Header and entity both follow the same contentEncoding choice, so the declared encoding
        // always matches the bytes sent.
        post.setEntity(new ByteArrayEntity(this.reporter.compress(this.reportBody)));
      }
      else
      {
        CrashReporter.logger.debug("crash report  is identity");
        try
        {
          post.setEntity(new StringEntity(this.reportBody, "utf-8"));
        }
        catch (java.nio.charset.UnsupportedCharsetException e)
        {
          // The post then goes out with no entity set.
          CrashReporter.logger.error("UTF-8 is unsupported");
        }
      }
      // Each upload builds its own client and connection manager, and nothing here reuses or shuts
      // them down.
      HttpResponse response = createHttpClient().execute(post);
      CrashReporter.logger.debug("crash report status code:" + response.getStatusLine().getStatusCode());
      int statusCode = response.getStatusLine().getStatusCode();
      // Any 4xx or 5xx status leaves the crash stored for a retry, and the reply body is not read.
      if (statusCode >= 400)
        return;
      try
      {
        CrashReporter.logger.debug("start to delete store crash");
        // The key passed in comes from reporter.extractTimestamp() applied to the current body
        // text.
        this.reporter.crashStore.deleteCrash(this.reporter.extractTimestamp(this.reportBody));
        CrashReporter.logger.debug("report crash success ,crash has been delete");
      }
      catch (Throwable deleteError)
      {
        CrashReporter.logger.debug("delete Crash occor an Exception,delete all store Crash", deleteError);
        // Any failure here wipes the whole store, dropping every pending crash, not only this one.
        this.reporter.crashStore.clearCrashes();
      }
      // The reply is read only after deletion, so a malformed reply never keeps the crash stored.
      InputStream in = response.getEntity().getContent();
      try
      {
        try
        {
          String responseJson = com.b.a.a.k.StreamUtils.readStream(in);
          CrashReporter.logger.debug("responseJson is" + responseJson);
          JSONObject reply = new JSONObject(responseJson);
          String status = reply.getString("status");
          CrashReporter.logger.debug("crash report status:" + status);
          try
          {
            // result is JSON text inside a string field. If it is missing or not JSON, the inner
            // catch ignores it, but a missing status falls to the outer catch.
            JSONObject result = new JSONObject(reply.getString("result"));
            CrashReporter.logger.debug("crash response result：" + result.toString());
            if ("error".equals(status))
            {
              CrashReporter.logger.debug("crash errorMessage：" + result.getString("errorMessage"));
            }
          }
          catch (JSONException ignored)
          {
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      finally
      {
        // The stream is closed even when reading or parsing throws.
        in.close();
      }
    }
    catch (ClientProtocolException e)
    {
      CrashReporter.logger.error("HTTP protocol error during crash report ");
    }
    catch (IOException e)
    {
      CrashReporter.logger.error(e.toString());
      // This compares the exact class, so subclasses such as SocketTimeoutException skip the
      // interrupted warning.
      if (e.getClass() == InterruptedIOException.class)
        CrashReporter.logger.warn("Interrupted during an I/O operation");
      CrashReporter.logger.warn("I/O error during crash report ");
    }
    catch (Throwable e)
    {
      // Any other failure, including a bad array in buildReport(), is logged at debug level and
      // ends the thread quietly.
      CrashReporter.logger.debug("crash report thread occur Exception", e);
    }
  }

  private HttpClient createHttpClient()
  {
    BasicHttpParams params = new BasicHttpParams();
    // Three seconds convert to 3000 ms, used for both the connect and read timeouts.
    HttpConnectionParams.setConnectionTimeout(params, (int)TimeUnit.MILLISECONDS.convert(3L, TimeUnit.SECONDS));
    HttpConnectionParams.setSoTimeout(params, (int)TimeUnit.MILLISECONDS.convert(3L, TimeUnit.SECONDS));
    HttpConnectionParams.setTcpNoDelay(params, true);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    HttpProtocolParams.setUserAgent(params, com.b.a.a.d.UserAgent.VALUE);
    HttpHost proxy = null;
    ProxyType proxyType = getProxyType(CrashReporter.context);
    // Carrier WAP access points need their gateway as proxy
    if (ProxyType.CTWAP.equals(proxyType))
      proxy = new HttpHost("10.0.0.200", Integer.parseInt("80"));
    else if (ProxyType.CMWAP.equals(proxyType))
      proxy = new HttpHost("10.0.0.172", Integer.parseInt("80"));
    // The proxy is set only while the active network reports connected or connecting.
    if ((isNetworkAvailable(CrashReporter.context)) && (proxy != null))
      params.setParameter("http.route.default-proxy", proxy);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    return new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
  }

  /**
   * Returns false when there is no active network. If reading network state throws
   * SecurityException, the default true is kept.
   */
  public boolean isNetworkAvailable(Context context)
  {
    boolean available = true;
    try
    {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      available = networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
    }
    catch (SecurityException e)
    {
    }
    return available;
  }

  /**
   * Returns CMWAP or CTWAP only for a MOBILE network whose extra info contains the marker in all
   * lowercase or all uppercase, so "CmWap" gives null. Wifi or no network also gives null.
   */
  private ProxyType getProxyType(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if ((networkInfo != null) && ("MOBILE".equalsIgnoreCase(networkInfo.getTypeName())) && (networkInfo.getExtraInfo() != null))
    {
      if ((networkInfo.getExtraInfo().contains("cmwap")) || (networkInfo.getExtraInfo().contains("CMWAP")))
        return ProxyType.CMWAP;
      if ((networkInfo.getExtraInfo().contains("ctwap")) || (networkInfo.getExtraInfo().contains("CTWAP")))
        return ProxyType.CTWAP;
    }
    return null;
  }

  private void buildReport()
  {
    JsonObject body = new JsonObject();
    JsonArray report = JsonParser.parseString(this.reportBody).getAsJsonArray();
    if (TextUtils.isEmpty(this.token))
    {
      CrashReporter.logger.debug("during report crash token is null");
      this.uploadUrl = MessageFormat.format("{0}/{1}?version={2}", this.reporter.uploadAddress, "reportCrash", com.b.a.a.SdkAgent.getVersion());
      body.addProperty("did", com.b.a.a.SdkAgent.getInstance().getDeviceId());
      body.add("dev", com.b.a.a.SdkAgent.getDeviceInfo().getInfo());
      body.add("app", com.b.a.a.SdkAgent.getAppInfo().getInfo());
    }
    else
    {
      CrashReporter.logger.debug("during report crash token is not null");
      this.uploadUrl = MessageFormat.format("{0}/{1}?version={2}&token={3}", this.reporter.uploadAddress, "reportCrash", com.b.a.a.SdkAgent.getVersion(), this.token);
    }
    JsonArray data = new JsonArray();
    data.add(report);
    body.add("data", data);
    this.reportBody = body.toString();
  }
}
