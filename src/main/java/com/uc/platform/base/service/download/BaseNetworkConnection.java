/*
 * Runs one HTTP download request for the downloader's BaseConnection on the platform HttpRequest
 * client, reporting the outcome through the callback given at construction. execute() builds the
 * request from the inherited URL, proxy, timeouts, headers, method and body, then runs it
 * synchronously on the calling thread. It copies status and headers into the inherited response
 * fields, consults the redirect handler, streams the body through readContentStream, and reports
 * success or an error. cancel() interrupts the thread recorded by execute(). Cancellation is
 * checked before sending, after the headers, after the body and in the finally block, where
 * onCancel is reported.
 */
package com.uc.platform.base.service.download;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.uc.browser.download.downloader.impl.b.HeaderUtils;
import com.uc.browser.download.downloader.impl.connection.BaseConnection;
import com.uc.browser.download.downloader.impl.connection.ChatController;
import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.platform.base.service.net.HttpHeaders;
import com.uc.platform.base.service.net.HttpProxy;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpRequestInfo;
import com.uc.platform.base.service.net.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.Map;

public class BaseNetworkConnection extends BaseConnection {
    /**
     * Millisecond fallbacks, 30 s to connect and 90 s to read, used when the inherited timeouts
     * are zero or negative.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 90 * 1000;
    private InputStream mInputStream;
    /**
     * Thread running execute(); volatile so a cancel() call from another thread sees it and can
     * interrupt a blocking request.
     */
    private volatile Thread mThread;

    private HttpResponse mResponse;
    private HttpRequest mRequest;

    public BaseNetworkConnection(IConnection.Callback callback) {
        super(callback);
    }

    /**
     * Releases the stream and request; execute() calls this when it notices cancellation, and its
     * finally block then calls safeClose again with no further effect.
     */
    @Override
    protected void doRealCancel() {
        logd("doRealCancel", null);
        safeClose();
    }

    @Override
    public void cancel() {
        // Interrupts the thread running execute() so a blocking connect or read can stop; clearing
        // mThread keeps a second cancel() from interrupting it again.
        super.cancel();
        logd("cancel", "thread:" + mThread);
        if (null != mThread) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private void configureConnection(HttpRequestInfo.Builder builder) {
        // Zero or negative values fall back to the defaults; for example, mConnectTimeout 0 gives
        // 30000 ms.
        builder.connectTimeout(mConnectTimeout > 0 ? mConnectTimeout : CONNECT_TIMEOUT);
        builder.readTimeout(mReadTimeout > 0 ? mReadTimeout : READ_TIMEOUT);
    }

    private void applyHeaders(String url, HttpRequestInfo.Builder requestBuilder) {
        URL urlObj;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A URL that does not parse adds no headers at all, not even the defaults below.
            return;
        }

        // add auth headers
        String userInfo = urlObj.getUserInfo();
        // User info embedded before the host, such as user:pw, becomes a Basic Authorization
        // header unless the caller already supplied one.
        if (!TextUtils.isEmpty(userInfo) && !mReqHeaders.containsKey("Authorization")) {
            requestBuilder.addHeader("Authorization",
                    "Basic " + Base64.encodeToString(userInfo.getBytes(), Base64.DEFAULT));
        }

        // set custom headers
        if (mReqHeaders.size() > 0) {
            // Caller headers are copied verbatim after the auth header; a caller value for
            // Connection or one of the Accept headers suppresses the matching default below.
            for (Map.Entry<String, String> entry : mReqHeaders.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
                logd("applyHeader", entry.getKey() + " : " + entry.getValue());
            }
        }

        if (TextUtils.isEmpty(HeaderUtils.getHeaderValue("Connection", mReqHeaders))) {
            logd("applyHeader", "add Keep-Alive");
            requestBuilder.addHeader("Connection", "Keep-Alive");
        }
        if (TextUtils
                .isEmpty(HeaderUtils.getHeaderValue("Accept-Encoding", mReqHeaders))) {
            // Requesting identity encoding keeps Content-Length meaningful; readResponseHeaders
            // discards the length if the server still answers with gzip.
            requestBuilder.addHeader("Accept-Encoding", "identity");
        }
        if (TextUtils
                .isEmpty(HeaderUtils.getHeaderValue("Accept-Charset", mReqHeaders))) {
            requestBuilder.addHeader("Accept-Charset", "utf-8");
        }
        if (TextUtils.isEmpty(HeaderUtils.getHeaderValue("Accept", mReqHeaders))) {
            requestBuilder.addHeader("Accept",
                    "multipart/mixed,text/html,image/png,image/jpeg,image/gif,image/x-xbitmap,application/vnd.oma.dd+xml,*/*");
        }
    }

    private void setRequestMethodAndPostData(HttpRequestInfo.Builder builder) throws IOException {
        // Only GET and POST set a method; any other value leaves the method unset on the builder.
        if (mRequestMethod == HttpDefine.RequestMethod.GET) {
            builder.method("GET");
        } else if (mRequestMethod == HttpDefine.RequestMethod.POST) {
            builder.method("POST");
            // A POST with a null or empty body sends neither a Content-Length nor upload data.
            if (null != mPostBody && mPostBody.length > 0) {
                builder.addHeader("Content-Length", String.valueOf(mPostBody.length));
                builder.upload(mPostBody);
            }
        }
    }

    private long getRespHeaderLong(String field, long defVal) {
        long resu = defVal;
        String valStr = mResponse.getHeaderValue(field);
        // A missing or non-numeric value makes parseLong throw, which is caught, so defVal is
        // returned; "1024" gives 1024, and an absent header gives defVal.
        try {
            resu = Long.parseLong(valStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

    private String getRespHeaderString(String field, String defVal) {
        String resu = defVal;
        String valStr = mResponse.getHeaderValue(field);
        if (!TextUtils.isEmpty(valStr)) {
            resu = valStr;
        }
        return resu;
    }

    private void readResponseHeaders() throws IOException {
        // Failures to read the status are rethrown as IOException or its subclass SocketException,
        // so execute() reports them through its IOException branch.
        try {
            mResponseCode = mResponse.statusCode();
        } catch (IndexOutOfBoundsException e) {
            String debugMsg = "getResponseCode error:IndexOutOfBoundsException url:" + mUrl;
            logd("readRespHeader", debugMsg);
            throw new IOException(debugMsg);
        } catch (NullPointerException e) {
            // Adds the response's own error code to the message when present, and -1 otherwise.
            int internalErrorCode = mResponse.error() != null ? mResponse.error().errorCode() : -1;
            String debugMsg = "getResponseCode npe， url:" + mUrl + " " + e.getMessage() + " errorCode:" + internalErrorCode;
            logd("readRespHeader", debugMsg);
            throw new SocketException(debugMsg);
        }

        if (null != mResponse.responseHeaders()) {
            mResponse.responseHeaders().iterator(new HttpHeaders.HeaderIter() {
                @Override
                public void header(String name, String value) {
                    if (!TextUtils.isEmpty(name)) {
                        mRspHeaders.put(name, value);
                        logd("readRespHeader", name + " : " + value);
                    }
                }
            });
        }

        // A missing or unparsable Content-Length leaves -1; a parsable Content-Range also records
        // its total length, otherwise mLengthFromContentRange keeps its previous value.
        mContentLength = getRespHeaderLong("Content-Length", -1);
        HeaderUtils.ContentRange contentRange = HeaderUtils.parseContentRange(
                getRespHeaderString("Content-Range", ""));
        if (null != contentRange) {
            mLengthFromContentRange = contentRange.length;
        }

        logd("readRespHeader", "code:" + mResponseCode + " contentLength:" + mContentLength + " contentRangeLength:"
                + mLengthFromContentRange);

        String contentEncoding = HeaderUtils.getHeaderValue("Content-Encoding",
                mRspHeaders);
        // A gzip body's Content-Length counts encoded bytes, so the length is reset to -1 to mark
        // it unknown; other encodings are only logged.
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            mContentLength = -1;
        } else if (!TextUtils.isEmpty(contentEncoding)) {
            logd("readRespHeader", "Unkown content encoding: " + contentEncoding);
        }
    }

    private void configProxy(HttpRequestInfo.Builder builder, String proxyHostPort) {
        if (TextUtils.isEmpty(proxyHostPort)) {
            return;
        }
        // Splits at the first colon: "myproxy:8080" gives host myproxy and port 8080, "myproxy"
        // alone uses port 80, and a non-numeric port throws inside the try so no proxy is set.
        int portIndex = proxyHostPort.indexOf(":");

        String proxyHost = proxyHostPort;
        int proxyPort = 80;
        try {
            if (portIndex > 0) {
                proxyHost = proxyHostPort.substring(0, portIndex);
                String proxyPortStr = proxyHostPort.substring(portIndex + 1);
                proxyPort = Integer.parseInt(proxyPortStr);
            }
            if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                builder.proxy(new HttpProxy(proxyHost, proxyPort));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute() {
        try {
            logd("execute", " proxy:" + mConnectionProxy);

            // Recorded before any network work so cancel() can interrupt this thread.
            mThread = Thread.currentThread();
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url(mUrl);
            builder.ignoreSSLError(false);
            builder.disableHttp2(true);
            builder.disableContentMismatchCheck(true);
            configProxy(builder, mConnectionProxy);
            configureConnection(builder);
            applyHeaders(mUrl, builder);
            setRequestMethodAndPostData(builder);
            // Checking before build() avoids sending a request that was cancelled while it was
            // being configured.
            if (isCanceled()) {
                doRealCancel();
                return;
            }

            mRequest = builder.build();
            long startTs = SystemClock.uptimeMillis();
            mResponse = mRequest.execute();
            readResponseHeaders();
            long cost = SystemClock.uptimeMillis() - startTs;
            logd("execute", "resp cost:" + cost);
            if (mState == IConnection.State.CANCEL) {
                doRealCancel();
                return;
            }

            // State moves to RECEIVING before the redirect check; when the handler returns true,
            // execute() returns without a success or error callback.
            mState = IConnection.State.RECEIVING;
            String mLocation = HeaderUtils.getHeaderValue("Location", mRspHeaders);
            if (mRedirectHandler.shouldRedirect(mResponseCode, mUrl, mLocation, this)) {
                return;
            }
            // If the callback declines to receive, execution ends with no success or error
            // callback.
            if (!mCallback.canReceive()) {
                return;
            }

            // A missing body or body stream is reported as error 814 unless the connection was
            // cancelled.
            if (null == mResponse.responseBody() || null == mResponse.responseBody().syncBodyStream()) {
                if (!isCanceled()) {
                    mCallback.onError(814, "empty body");
                }
                return;
            }

            mInputStream = mResponse.responseBody().syncBodyStream();
            readContentStream(mInputStream);
            if (isCanceled()) {
                doRealCancel();
                return;
            }

            // onSuccess fires only after readContentStream returns and no cancel was seen.
            mCallback.onSuccess(this);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(803, "urlc malf url:" + e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(ChatController.toErrorCode(e), "urlc ioe:" + e.getMessage());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(814, "urlc ille:" + e);
            }
        } finally {
            // Every exit, including the early returns above, releases the stream and request here;
            // a cancelled run then gets onCancel, and the error callbacks above are skipped if it
            // was already cancelled.
            safeClose();
            if (isCanceled()) {
                mCallback.onCancel(this);
            }
        }
    }

    private void safeClose() {
        // Close and cancel failures are swallowed so cleanup in the finally block cannot throw and
        // the request is still cancelled after a failed close.
        if (null != mInputStream) {
            logd("safeClose", null);
            try {
                mInputStream.close();
            } catch (Exception exception) {
                logd("safeClose", "exp:" + exception);
                exception.printStackTrace();
            }

            // Nulling both resources makes the repeated calls from doRealCancel and the finally
            // block harmless.
            mInputStream = null;
        }

        if (null != mRequest) {
            try {
                mRequest.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRequest = null;
        }
    }
}
