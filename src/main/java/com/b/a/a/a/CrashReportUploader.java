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

/**
 * Posts one stored crash report and, when the status is below 400, removes it from the reporter's
 * crash store. Every failure is logged and swallowed, so run() never throws.
 */
class CrashReportUploader
  implements Runnable
{
  private String uploadUrl;
  final CrashReporter reporter;
  private String token;
  private String reportBody;

  /**
   * The token is read once here, so buildReport uses the value present when the uploader was
   * created, not when it runs.
   */
  CrashReportUploader(CrashReporter paramCrashReporter, String paramString)
  {
    this.reporter = paramCrashReporter;
    this.token = com.b.a.a.k.PerfCounters.getInstance().getToken();
    this.reportBody = paramString;
  }

  @Override
  public void run()
  {
    try
    {
      // The address is re-read on every run. A null or empty address ends the run before anything
      // is built or sent, and the stored crash stays in place.
      this.reporter.uploadAddress = com.b.a.a.k.Config.UPLOAD_ADDRESS;
      CrashReporter.logger.info("NBSHttpUtils.UPLOAD_ADDRESS is " + this.reporter.uploadAddress);
      if (TextUtils.isEmpty(this.reporter.uploadAddress))
      {
        CrashReporter.logger.debug("UPLOAD_ADDRESS is null, stop report crash");
        return;
      }
      // This must come before the size check because it replaces reportBody with the wrapped
      // report. The 512 limit, the body sent and the timestamp used for deletion all apply to the
      // wrapped text.
      buildReport();
      CrashReporter.logger.debug("send to: " + this.uploadUrl);
      CrashReporter.logger.debug("send content:" + this.reportBody);
      // Small reports are sent as-is, larger ones are compressed
      String str;
      // The limit counts chars, not bytes, so 512 non-ASCII chars can exceed 512 bytes and still
      // go uncompressed.
      if (this.reportBody.length() <= 512)
        str = "identity";
      else
        str = "deflate";
      HttpPost localHttpPost = new HttpPost(this.uploadUrl);
      localHttpPost.addHeader("Content-Type", "application/json");
      localHttpPost.addHeader("Content-Encoding", str);
      localHttpPost.addHeader("X-License-Key", com.b.a.a.k.PerfCounters.getInstance().getLicenseKey());
      // The same flag picks the header and the body, so Content-Encoding always matches the
      // entity.
      if ("deflate".equals(str))
      {
        CrashReporter.logger.debug("crash report is deflate");
        byte[] arrayOfByte2 = this.reporter.compress(this.reportBody);
        localHttpPost.setEntity(new ByteArrayEntity(arrayOfByte2));
      }
      else
      {
        CrashReporter.logger.debug("crash report  is identity");
        try
        {
          localHttpPost.setEntity(new StringEntity(this.reportBody, "utf-8"));
        }
        catch (java.nio.charset.UnsupportedCharsetException localUnsupportedEncodingException)
        {
          CrashReporter.logger.error("UTF-8 is unsupported");
        }
      }
      HttpResponse localHttpResponse = createHttpClient().execute(localHttpPost);
      CrashReporter.logger.debug("crash report status code:" + localHttpResponse.getStatusLine().getStatusCode());
      int statusCode = localHttpResponse.getStatusLine().getStatusCode();
      // Any 4xx or 5xx status keeps the stored crash and skips reading the response.
      if (statusCode >= 400)
        return;
      // Deletion runs before the reply is parsed, so a malformed reply body does not keep the
      // crash in the store.
      try
      {
        CrashReporter.logger.debug("start to delete store crash");
        this.reporter.crashStore.deleteCrash(this.reporter.extractTimestamp(this.reportBody));
        CrashReporter.logger.debug("report crash success ,crash has been delete");
      }
      catch (Throwable localDeleteThrowable)
      {
        CrashReporter.logger.debug("delete Crash occor an Exception,delete all store Crash", localDeleteThrowable);
        this.reporter.crashStore.clearCrashes();
      }
      // The reply is read only for logging, and its status never changes what was deleted.
      InputStream localInputStream = localHttpResponse.getEntity().getContent();
      try
      {
        try
        {
          String str1 = com.b.a.a.k.StreamUtils.readStream(localInputStream);
          CrashReporter.logger.debug("responseJson is" + str1);
          JSONObject localJSONObject = new JSONObject(str1);
          String str2 = localJSONObject.getString("status");
          CrashReporter.logger.debug("crash report status:" + str2);
          // A missing or non-object "result" is ignored silently; only a bad top-level reply
          // prints a stack trace.
          try
          {
            String str3 = localJSONObject.getString("result");
            JSONObject localJSONObject2 = new JSONObject(str3);
            CrashReporter.logger.debug("crash response result：" + localJSONObject2.toString());
            if ("error".equals(str2))
            {
              String str4 = localJSONObject2.getString("errorMessage");
              CrashReporter.logger.debug("crash errorMessage：" + str4);
            }
          }
          catch (JSONException localJSONException2)
          {
          }
        }
        catch (JSONException localJSONException1)
        {
          localJSONException1.printStackTrace();
        }
      }
      finally
      {
        // This runs even when parsing fails, so the response stream is always released.
        localInputStream.close();
      }
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      CrashReporter.logger.error("HTTP protocol error during crash report ");
    }
    catch (IOException localIOException)
    {
      CrashReporter.logger.error(localIOException.toString());
      // This is an exact class match, so subclasses such as SocketTimeoutException do not log the
      // interrupt warning.
      if (localIOException.getClass() == InterruptedIOException.class)
        CrashReporter.logger.warn("Interrupted during an I/O operation");
      CrashReporter.logger.warn("I/O error during crash report ");
    }
    catch (Throwable localThrowable)
    {
      CrashReporter.logger.debug("crash report thread occur Exception", localThrowable);
    }
  }

  /**
   * Builds a new client for each upload, with connect and read timeouts of 3 s each (3 s converts
   * to 3000 ms).
   */
  private HttpClient createHttpClient()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, (int)TimeUnit.MILLISECONDS.convert(3L, TimeUnit.SECONDS));
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, (int)TimeUnit.MILLISECONDS.convert(3L, TimeUnit.SECONDS));
    HttpConnectionParams.setTcpNoDelay(localBasicHttpParams, true);
    HttpConnectionParams.setSocketBufferSize(localBasicHttpParams, 8192);
    HttpProtocolParams.setUserAgent(localBasicHttpParams, com.b.a.a.d.UserAgent.VALUE);
    HttpHost localHttpHost = null;
    ProxyType localProxyType = getProxyType(CrashReporter.context);
    // Carrier WAP access points need their gateway as proxy
    if (ProxyType.CTWAP.equals(localProxyType))
      localHttpHost = new HttpHost("10.0.0.200", Integer.parseInt("80"));
    else if (ProxyType.CMWAP.equals(localProxyType))
      localHttpHost = new HttpHost("10.0.0.172", Integer.parseInt("80"));
    if ((isNetworkAvailable(CrashReporter.context)) && (localHttpHost != null))
      localBasicHttpParams.setParameter("http.route.default-proxy", localHttpHost);
    SchemeRegistry localSchemeRegistry = new SchemeRegistry();
    localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    SSLSocketFactory localSSLSocketFactory = SSLSocketFactory.getSocketFactory();
    localSchemeRegistry.register(new Scheme("https", localSSLSocketFactory, 443));
    ThreadSafeClientConnManager localManager = new ThreadSafeClientConnManager(localBasicHttpParams, localSchemeRegistry);
    return new DefaultHttpClient(localManager, localBasicHttpParams);
  }

  /**
   * Returns true when the lookup throws SecurityException. Otherwise it is true only for an active
   * network that is connected or connecting.
   */
  public boolean isNetworkAvailable(Context paramContext)
  {
    boolean bool = true;
    try
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      bool = localNetworkInfo != null ? localNetworkInfo.isConnectedOrConnecting() : false;
    }
    catch (SecurityException localSecurityException)
    {
    }
    return bool;
  }

  /**
   * Returns null for non-mobile networks, missing extra info, or no match. Only all-lowercase or
   * all-uppercase tokens match, and the cmwap check wins if both appear.
   */
  private ProxyType getProxyType(Context paramContext)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
    if ((localNetworkInfo != null) && ("MOBILE".equalsIgnoreCase(localNetworkInfo.getTypeName())) && (localNetworkInfo.getExtraInfo() != null))
    {
      if ((localNetworkInfo.getExtraInfo().contains("cmwap")) || (localNetworkInfo.getExtraInfo().contains("CMWAP")))
        return ProxyType.CMWAP;
      if ((localNetworkInfo.getExtraInfo().contains("ctwap")) || (localNetworkInfo.getExtraInfo().contains("CTWAP")))
        return ProxyType.CTWAP;
    }
    return null;
  }

  /**
   * Rebuilds reportBody with the original report under "data". Without a token, device id, device
   * info and app info go into the body and the URL has no token; with a token, only the query
   * carries it.
   */
  private void buildReport()
  {
    JsonObject localz = new JsonObject();
    JsonArray localt1 = JsonParser.parseString(this.reportBody).getAsJsonArray();
    if (TextUtils.isEmpty(this.token))
    {
      CrashReporter.logger.debug("during report crash token is null");
      this.uploadUrl = MessageFormat.format("{0}/{1}?version={2}", this.reporter.uploadAddress, "reportCrash", com.b.a.a.SdkAgent.getVersion());
      localz.addProperty("did", com.b.a.a.SdkAgent.getInstance().getDeviceId());
      localz.add("dev", com.b.a.a.SdkAgent.getDeviceInfo().getInfo());
      localz.add("app", com.b.a.a.SdkAgent.getAppInfo().getInfo());
    }
    else
    {
      CrashReporter.logger.debug("during report crash token is not null");
      this.uploadUrl = MessageFormat.format("{0}/{1}?version={2}&token={3}", this.reporter.uploadAddress, "reportCrash", com.b.a.a.SdkAgent.getVersion(), this.token);
    }
    JsonArray localt2 = new JsonArray();
    localt2.add(localt1);
    localz.add("data", localt2);
    this.reportBody = localz.toString();
  }
}
