/*
 * Static facade over one shared AsyncHttpClient that the app hands to init, and every request
 * method sends through that client. get and post resolve relative paths with ApiConfig.buildUrl,
 * while getUrl and postUrl send the address unchanged. init sets headers, timeouts, retry rules
 * and the user agent. setupSslSocketFactory can install a TLS socket factory. The cookie field is
 * a separate cache filled from the application config.
 */
package com.lorlelin.metaltrading.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {
    /**
     * Both timeouts are in milliseconds, so connecting and waiting for a response may each take up
     * to 8 seconds.
     */
    private static final int RESPONSE_TIMEOUT_MS = 8000;
    private static final int CONNECT_TIMEOUT_MS = 8000;
    /**
     * Null until init runs, and every request, header and agent method dereferences it, so init
     * has to come first.
     */
    private static AsyncHttpClient client;
    private static String cookie;

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        url = ApiConfig.buildUrl(url);
        client.get(url, params, responseHandler);
    }


    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        url = ApiConfig.buildUrl(url);
        Log.e("url:=>>", url);
        client.post(url, params, responseHandler);
    }

    /**
     * 访问后台 URL（不拼接 API 前缀）
     */
    public static void postUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // No buildUrl here, so a relative path is sent as given, without the API_URL prefix.
        client.post(url, params, responseHandler);
    }

    /**
     * 访问后台 URL（不拼接 API 前缀）
     */
    public static void getUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }


    private static String buildUserAgent(GoldApplication application) {
        String userAgent = "DYFS-autd/ycjy/" + AppUtil.getVersionName(application);
        return userAgent;
    }

    public static void cancelRequests(Context context) {
        // true interrupts requests already running. Only the requests tied to this context stop.
        client.cancelRequests(context, true);
    }

    public static void init(AsyncHttpClient httpClient) {
        client = httpClient;
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("Connection", "Keep-Alive");
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        client.setConnectTimeout(CONNECT_TIMEOUT_MS);
        client.setResponseTimeout(RESPONSE_TIMEOUT_MS);

        // 出现超时异常的时候也进行重试
        client.allowRetryExceptionClass(SocketTimeoutException.class);
        // SSL 异常时不重试
        client.blockRetryExceptionClass(SSLException.class);

        // 添加 USER-AGENT
        HttpParams clientParams = null;
        // Leaves clientParams as the client's HttpParams, or null when the client or its params
        // are missing; in that case the lookup of an existing agent below is skipped.
        if (client.getHttpClient() != null && (clientParams = client.getHttpClient().getParams()) != null) {
            clientParams = client.getHttpClient().getParams();
        }
        String userAgentOld = null;
        if (clientParams != null) {
            userAgentOld = HttpProtocolParams.getUserAgent(clientParams);
        }
        String userAgentNew = buildUserAgent(GoldApplication.getInstance());
        // Appends to an existing agent with one space: old agent "A" and version name "V" give "A
        // DYFS-autd/ycjy/V". With no existing agent, the app's own string is used alone.
        if (TextUtils.isEmpty(userAgentOld)) {
            setUserAgent(userAgentNew);
        } else {
            setUserAgent(userAgentOld + " " + userAgentNew);
        }


    }


    public static void addHeaders(Map<String, String> header) {

        if (header == null) {
            return;
        }
        // Each map entry becomes a header through addHeader; a null map returns early and adds
        // nothing.
        for (String key : header.keySet()) {
            String value = header.get(key);
            client.addHeader(key, value);
        }

    }

    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }

    public static void setCookie(String cookieValue) {

        client.addHeader("Cookie", cookieValue);


    }

    public static void clearCookie() {
        // Empties only the cached field, and a Cookie header already added by setCookie stays on
        // the client. Because the cache is now empty, the next getCookie call reloads the value
        // from the config.
        cookie = "";

    }

    public static String getCookie(GoldApplication application) {
        if (TextUtils.isEmpty(cookie)) {
            cookie = application.getConfig("cookie");
        }
        return cookie;
    }

    /**
     * 为客户端设置基于 TLS 上下文的 SSLSocketFactory
     */
    public static void setupSslSocketFactory(AsyncHttpClient client) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password yields an empty store, which is handed to
            // the parent factory's constructor.
            keyStore.load(null, null);

            final SSLSocketFactory sslSocketFactory = new HttpHelper.TlsSocketFactory(keyStore);
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            // Any setup failure is only printed, and the client keeps the socket factory it had
            // before.
            e.printStackTrace();
        }
    }

    /**
     * 使用 TLS 上下文创建 SSL 套接字
     */
    private static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Field initializers run after super(truststore) returns and before the rest of the
         * constructor, so the context exists when init is called below.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
                UnknownHostException {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            // Checks the certificate against host with the browser-compatible verifier set in
            // setupSslSocketFactory. On a mismatch, verify throws and the socket is not returned.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context. No host is known yet, so no
            // hostname check happens here.
            return sslContext.getSocketFactory().createSocket();
        }
    }

}
