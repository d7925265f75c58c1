/*
 * Runs one HTTP request for a download on the calling thread with HttpURLConnection, optionally
 * through an HTTP proxy. execute opens the connection, then applies TLS settings and timeouts, the
 * request headers, and the method with any POST body. It reads the status and headers, then either
 * hands a redirect to mRedirectHandler or streams the body, gunzipped when needed, to
 * readContentStream. Results reach the listener as response, finish, error or cancel events.
 * cancel can come from another thread: it interrupts the worker that execute recorded, and the
 * cancel checks between steps close the connection.
 */
package com.uc.browser.download.downloader.impl.connection;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import com.uc.browser.download.downloader.impl.util.HeaderUtils;
import com.uc.platform.base.service.net.sysimpl.EnableTLSV12SocketFactory;

public class HttpConnection extends BaseConnection {

    /**
     * Shared by all instances. It is installed on HTTPS connections only when isValidFactory
     * reports it usable; otherwise the platform's default factory stays.
     */
    private static final EnableTLSV12SocketFactory sslSocketFactory = new EnableTLSV12SocketFactory();
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private static void applySsl(HttpsURLConnection cnn) {
        if (sslSocketFactory.isValidFactory()) {
            cnn.setSSLSocketFactory(sslSocketFactory);
        }
        cnn.setHostnameVerifier(hostnameVerifier);
    }

    public HttpConnection(IConnection.Listener callback) {
        super(callback);
    }

    private HttpURLConnection connection;

    /**
     * Set by execute to the thread running the request, so cancel, called from another thread, can
     * interrupt it; volatile so that write is visible there.
     */
    private volatile Thread workerThread;

    @Override
    protected void doRealCancel() {
        logd("doRealCancel", null);
        closeConnection();
    }

    /**
     * The base class marks the state canceled, then a blocked worker is interrupted; the worker
     * itself reports onConnectionCanceled from the finally block of execute.
     */
    @Override
    public void cancel() {
        super.cancel();
        logd("cancel", "thread:" + workerThread);
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
    }

    /**
     * Redirects are turned off so 3xx responses come back to execute, where mRedirectHandler
     * decides what to do. A timeout of zero or less falls back to 30 s for connecting and 90 s for
     * reading.
     */
    private void configureConnection() {
        if (connection instanceof HttpsURLConnection) {
            applySsl((HttpsURLConnection) connection);
        }
        connection.setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        int connTimeout = mConnectTimeout > 0 ? mConnectTimeout : 30000;
        int readTimeout = mReadTimeout > 0 ? mReadTimeout : 90000;
        connection.setConnectTimeout(connTimeout);
        connection.setReadTimeout(readTimeout);
    }

    /**
     * Caller headers are appended as given. The Host, Connection, Accept-Encoding, Accept-Charset
     * and Accept defaults are added only when the caller's value is empty or absent. This must run
     * before applyRequestMethod, because writing a POST body connects, and after that request
     * properties can no longer be set.
     */
    private void applyHeaders(URL url) {
        // 如果url中带授权信息
        String userInfo = connection.getURL().getUserInfo();
        // Credentials in the URL, as in user:pw@host, become a Basic Authorization header unless
        // the caller already supplied one.
        if (!TextUtils.isEmpty(userInfo) && !mReqHeaders.containsKey("Authorization")) {
            final String auth = "Basic " + Base64.encodeToString(userInfo.getBytes(), Base64.DEFAULT);
            connection.setRequestProperty("Authorization", auth);
        }
        if (mReqHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : mReqHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                connection.addRequestProperty(key, value);
                logd("applyHeader", key + " : " + value);
            }
        }
        String host = HeaderUtils.getHeader("Host", mReqHeaders);
        if (TextUtils.isEmpty(host)) {
            host = HeaderUtils.buildHostHeader(url, false);
            logd("applyHeader", "add host:" + host);
            connection.addRequestProperty("Host", host);
        }
        // This local shadows the connection field, hence this.connection below.
        String connection = HeaderUtils.getHeader("Connection", mReqHeaders);
        if (TextUtils.isEmpty(connection)) {
            logd("applyHeader", "add Keep-Alive");
            this.connection.addRequestProperty("Connection", "Keep-Alive");
        }
        String encoding = HeaderUtils.getHeader("Accept-Encoding", mReqHeaders);
        if (TextUtils.isEmpty(encoding)) {
            this.connection.addRequestProperty("Accept-Encoding", "identity");
        }
        String charset = HeaderUtils.getHeader("Accept-Charset", mReqHeaders);
        if (TextUtils.isEmpty(charset)) {
            this.connection.addRequestProperty("Accept-Charset", "utf-8");
        }
        String accept = HeaderUtils.getHeader("Accept", mReqHeaders);
        if (TextUtils.isEmpty(accept)) {
            this.connection.addRequestProperty("Accept",
                    "multipart/mixed,"
                            + "text/html,"
                            + "image/png,"
                            + "image/jpeg,"
                            + "image/gif,"
                            + "image/x-xbitmap,"
                            + "application/vnd.oma.dd+xml,"
                            + "*/*");
        }
    }

    /**
     * A method other than GET or POST keeps the connection's default. For POST, Content-Length and
     * the body are sent only when mPostBody is non-empty. getOutputStream connects, so this is the
     * last configuration step.
     */
    private void applyRequestMethod() throws IOException {
        if (mRequestMethod == HttpDefine.RequestMethod.GET) {
            connection.setRequestMethod("GET");
        } else if (mRequestMethod == HttpDefine.RequestMethod.POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (mPostBody != null && mPostBody.length > 0) {
                connection.setRequestProperty(
                        "Content-Length", String.valueOf(mPostBody.length));
                OutputStream os = connection.getOutputStream();
                os.write(mPostBody);
                os.close();
            }
        }
    }

    /**
     * getResponseCode sends the request and blocks for the status. Two runtime exceptions it may
     * throw become checked ones so execute reports them: IndexOutOfBounds becomes an IOException,
     * and a NullPointerException becomes MalformedURLException, reported with code 803.
     */
    private void readResponse() throws IOException {
        try {
            mResponseCode = connection.getResponseCode();
        } catch (IndexOutOfBoundsException e) {
            String exp = "getResponseCode error:IndexOutOfBoundsException url:" + mUrl;
            logd("readRespHeader", exp);
            throw new IOException(exp);
        } catch (NullPointerException npe) {
            String exp = "getResponseCode npe， url:" + mUrl;
            logd("readRespHeader", exp);
            // npe转化成MalformedURLException
            throw new MalformedURLException(exp);
        }
        // read headers
        Map<String, List<String>> headers = connection.getHeaderFields();
        String headerKey, headerValue;
        List<String> headerList;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            headerKey = entry.getKey();
            // The null key, which HttpURLConnection uses for the status line, is skipped, and only
            // the first value of each header is kept.
            if (headerKey != null) {
                headerList = entry.getValue();
                if (headerList != null && headerList.size() > 0) {
                    headerValue = headerList.get(0);
                    mRspHeaders.put(headerKey, headerValue);
                    logd("readRespHeader", headerKey + " : " + headerValue);
                }
            }
        }
        mContentLength = HeaderUtils.getLongHeader(
                connection, "Content-Length", -1L);
        HeaderUtils.ContentRange range = HeaderUtils.parseContentRange(
                connection.getHeaderField("Content-Range"));
        if (range != null) {
            mLengthFromContentRange = range.length;
        }
        logd("readRespHeader", "code:" + mResponseCode + " contentLength:" + mContentLength +
                " contentRangeLength:" + mLengthFromContentRange);
        // if response gzipped, content length is alway -1
        String encoding = HeaderUtils.getHeader("Content-Encoding", mRspHeaders);
        // The header length counts compressed bytes, but execute wraps the body in a
        // GZIPInputStream, so that length would not match the bytes delivered.
        if ("gzip".equalsIgnoreCase(encoding)) {
            mContentLength = -1;
        } else if (!TextUtils.isEmpty(encoding)) {
            logd("readRespHeader", "Unkown content encoding: " + encoding);
        }
    }

    /**
     * Parses "host[:port]" into an HTTP proxy: "proxyhost:8080" gives port 8080, and "proxyhost"
     * gives port 80. A colon at index 0 is not a separator, so the whole string becomes the host.
     * Empty input returns null, meaning a direct connection. A non-numeric port throws
     * NumberFormatException, which execute catches before connecting directly.
     */
    private static Proxy parseProxy(String proxy) throws NumberFormatException {
        if (TextUtils.isEmpty(proxy)) {
            return null;
        }
        int index = proxy.indexOf(":");
        String address = null;
        int port = 80;
        if (index > 0) {
            address = proxy.substring(0, index);
            port = Integer.parseInt(proxy.substring(index + 1));
        } else {
            address = proxy;
        }
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port));
    }

    @Override
    public void execute() {
        try {
            logd("execute", " proxy:" + mConnectionProxy);
            workerThread = Thread.currentThread();

            URL url = new URL(mUrl);
            Proxy proxy = null;
            try {
                proxy = parseProxy(mConnectionProxy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (proxy == null) {
                connection = (HttpURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection(proxy);
            }
            configureConnection();  // 配置连接信息：HTTPS验证、超时
            applyHeaders(url);  // 应用请求头
            applyRequestMethod();  // 应用请求方法：get、post
            // A cancel that arrived during setup stops here before waiting for the response.
            if (isCanceled()) {
                doRealCancel();
                return;
            }
            long t1 = SystemClock.uptimeMillis();
            readResponse(); // 请求，并读取响应码，及响应头
            long t2 = SystemClock.uptimeMillis();
            logd("execute", "resp cost:" + (t2 - t1));
            // readResponse can block up to the read timeout, so cancel is checked again before any
            // body is read.
            if (mState == IConnection.State.CANCEL) {
                doRealCancel();
                return;
            }
            mState = IConnection.State.RECEIVING;
            String location = HeaderUtils.getHeader("Location", mRspHeaders);
            // True means the redirect handler took over this response, so nothing more is read or
            // reported here; the finally block still closes the connection.
            if (mRedirectHandler.handleRedirect(mResponseCode, mUrl, location, this)) {
                return;
            }
            // The listener may reject the response after seeing its status and headers, which ends
            // the request without reading the body.
            if (!mCallback.onConnectionResponse()) {
                return;
            }
            InputStream inputStream = connection.getInputStream();
            String encoding = HeaderUtils.getHeader("Content-Encoding", mRspHeaders);
            if ("gzip".equalsIgnoreCase(encoding)) {
                logd("execute", "use gzip");
                inputStream = new GZIPInputStream(inputStream);
            }
            readContentStream(inputStream);
            if (isCanceled()) {
                doRealCancel();
                return;
            }
            mCallback.onConnectionRecvFinished(this);
            return;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onConnectionError(803, "urlc malf url:" + e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onConnectionError(ChatController.getErrorCode(e), "urlc ioe:" + e.getMessage());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onConnectionError(814, "urlc ille:" + e);
            }
        } finally {
            closeConnection();
            if (isCanceled()) {
                mCallback.onConnectionCanceled(this);
            }
        }
    }

    /**
     * Closes the response stream, then disconnects, and clears the field so a second call from
     * doRealCancel and the finally block does nothing. getInputStream can throw here; that is only
     * logged, and disconnect still runs.
     */
    private void closeConnection() {
        if (connection != null) {
            logd("safeClose", null);
            try {
                connection.getInputStream().close();
            } catch (Exception e) {
                logd("safeClose", "exp:" + e);
                e.printStackTrace();
            }
            connection.disconnect();
            connection = null;
        }
    }

}
