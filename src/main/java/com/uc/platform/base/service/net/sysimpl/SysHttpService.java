/*
 * Implements IHttpService on top of HttpURLConnection. enqueue stamps the queue time and hands a
 * RequestHandler to the shared thread pool, while execute runs a handler on the caller's thread.
 * Both paths go through RequestHandler.run, which opens and configures the connection, sends
 * headers and any upload, and copies the status and headers into the request's HttpResponse. It
 * then follows redirects itself, unwraps gzip bodies and posts onResponseStart, onBodyReceived or
 * onFailure through request.postCallback. Cancellation is polled with isCanceled at fixed points
 * in run. Async handlers read the whole body into memory and close the stream, while sync handlers
 * leave the open stream in the response.
 */
package com.uc.platform.base.service.net.sysimpl;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.service.net.HttpException;
import com.uc.platform.base.service.net.HttpHeaders;
import com.uc.platform.base.service.net.HttpProxy;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpRequestInfo;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.base.service.net.HttpResponseBody;
import com.uc.platform.base.service.net.HttpUrl;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SysHttpService implements IHttpService {

    private static final String TAG = "net-sys-impl";

    public SysHttpService() {}

    private static void logd(String msg) {
        PlatformLog.d(TAG, msg);
    }

    private static void loge(String msg) {
        PlatformLog.e(TAG, msg);
    }

    /**
     * Redirect hops allowed per request, plus the default connect and read timeouts in
     * milliseconds (40 s and 90 s), used when the request gives zero or less.
     */
    private static final int MAX_REDIRECT = 5;
    private static final int CONNECT_TIMEOUT = 40 * 1000;
    private static final int READ_TIMEOUT = 90 * 1000;

    @Override
    public HttpRequest getRequest(HttpRequestInfo requestInfo) {
        return new SysRequest(requestInfo, this);
    }

    @Override
    public void enqueue(HttpRequest request) {
        logd("enqueue request:" + request.requestInfo().getDescribeString(true) + " " + request);
        // Only SysRequest is accepted, so a request from another service fails the cast.
        // queueBeginTime is read back in run to compute the qt metric.
        final SysRequest req = (SysRequest) request;
        req.queueBeginTime = SystemClock.uptimeMillis();
        HttpThreadPool.shared().execute(new RequestHandler(req, false));
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        logd("execute request:" + request.requestInfo().getDescribeString(true) + " " + request);
        RequestHandler handler = new RequestHandler((SysRequest) request, true);
        // Runs on the calling thread, including any redirect hops, so handler.response is final
        // when run returns; errors are stored in it rather than thrown. It is null if the request
        // was cancelled before the response object was taken.
        handler.run();
        logd("execute request:" + request + " finished, response:" + handler.response);
        return handler.response;
    }

    @Override
    public void cancel(HttpRequest request) {
        logd("cancel:" + request);
    }

    /**
     * Returns true when the request is cancelled, and posts an abort failure only if the request
     * asked for callbacks on cancel and has a callback; callers then stop processing.
     */
    private boolean checkCancel(final HttpRequest request) {
        if (request.isCanceled()) {
            logd("request is canceled:" + request);
            if (request.requestInfo().callbackWhenCancel() && request.callback() != null) {
                request.postCallback(new Runnable() {
                    @Override
                    public void run() {
                        request.callback().onFailure(request, HttpException.newAbortError("user cancel:" + request.requestInfo().urlString(), new Throwable()));
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * A blank method leaves HttpURLConnection's default GET; any other method is upper-cased, e.g.
     * "post" becomes "POST", which is also the form the POST/PUT output check below compares
     * against.
     */
    private void configConnection(HttpRequest request, HttpURLConnection connection) throws ProtocolException {
        String method = request.requestInfo().method();
        if (!TextUtils.isEmpty(method)) {
            method = method.toUpperCase();
            connection.setRequestMethod(method);
        }
        int connectTimeout = request.requestInfo().connectTimeout();
        if (connectTimeout > 0) {
            connection.setConnectTimeout(connectTimeout);
        } else {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
        }
        int readTimeout = request.requestInfo().readTimeout();
        if (readTimeout > 0) {
            connection.setReadTimeout(readTimeout);
        } else {
            connection.setReadTimeout(READ_TIMEOUT);
        }

        // Redirects are disabled so that handleRedirect can apply MAX_REDIRECT and the callback's
        // onRedirect choice; caching is off so each call goes to the network.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Output is enabled for any upload stream, and for POST or PUT even without a body.
        if (request.requestInfo().uploadStream() != null || "POST".equals(method) || "PUT".equals(method)) {
            connection.setDoOutput(true);
        }
        if (request.requestInfo().ignoreSSLError() && connection instanceof HttpsURLConnection) {
            HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
            sslConnection.setHostnameVerifier(IGNORE_SSL_HOSTNAME_VERIFIER);
            // The shared factory is installed only if it initialized; otherwise the connection
            // keeps its default socket factory.
            if (SSL_FACTORY.isValidFactory()) {
                sslConnection.setSSLSocketFactory(SSL_FACTORY);
            }
        }

        logd("config request, connectTimeout:" + connectTimeout + " readTimeout:" + readTimeout + " ignore ssl error:" + request.requestInfo().ignoreSSLError() + " request:" + request + " method:" + method);
    }

    private void uploadIfNeeded(HttpRequest request, HttpURLConnection connection) throws IOException {
        // Called by run before getResponseCode, because the body must be written before the
        // request is sent and the status is read.
        if (request.requestInfo().uploadStream() != null) {
            logd("do upload for request:" + request);
            IOUtils.copyStream(request.requestInfo().uploadStream(), connection.getOutputStream(), true);
        }
    }


    /**
     * return true if need redirect
     */
    private boolean handleRedirect(HttpRequest request, HttpResponse response, RequestHandler handler) {
        // Returns true when run must stop because the redirect was taken over: followed, failed as
        // too many redirects, or left to the callback. Returning false lets run treat the current
        // response as final.
        SysRequest sreq = (SysRequest) request;
        if (!response.isRedirectStatusCode()) {
            logd("handleRedirect , no redirect req:" + sreq);
            return false;
        }
        String redirectUrl = response.getHeaderValue("Location");
        logd("handleRedirect :" + response.statusCode() + " redirectUrl:" + redirectUrl + " req:" + sreq);
        // A redirect status without a usable Location header is treated as the final response.
        if (TextUtils.isEmpty(redirectUrl)) {
            logd("handleRedirect ignored, empty redirect url, req:" + sreq);
            return false;
        }
        // The Location value goes through replaceSpace and relativeToAbsoluteUrl, using the
        // original request URL rather than the previous hop's URL as the base; if the result is
        // not valid, the redirect is ignored.
        HttpUrl redirectHttpUrl = HttpUrl.get(redirectUrl);
        if (!redirectHttpUrl.replaceSpace().relativeToAbsoluteUrl(sreq.requestInfo().urlString()).isValid()) {
            logd("handleRedirect, invalid redirect url, ignore reidrect, req:" + sreq);
            return false;
        }

        String validRedirectUrl = redirectHttpUrl.url();
        logd("handleRedirect, redirect url format to:" + validRedirectUrl + " req:" + sreq);

        sreq.redirectUrl = validRedirectUrl;
        boolean autoFollower = sreq.requestInfo().followRedirect();
        logd("handleRedirect auto follow:" + autoFollower + " req:" + sreq);
        // Redirects are followed automatically when followRedirect is set or there is no callback.
        // Otherwise onRedirect runs directly on the thread running the handler, not through
        // postCallback, and a true result leaves the redirect to the callback with no further
        // callbacks from here.
        if (autoFollower || sreq.callback() == null) {
            doRedirect(sreq, handler);
        } else {
            boolean handleByUser = sreq.callback().onRedirect(validRedirectUrl);
            logd("handleRedirect handleByUser, ignore next process, req:" + sreq);
            if (!handleByUser) {
                // default do redirect
                doRedirect(sreq, handler);
            }
        }
        return true;
    }

    private void doRedirect(final SysRequest req, RequestHandler handler) {
        // The count is checked before incrementing, so hops are followed while redirectCount is
        // below 5 and the next redirect posts a -310 failure.
        if (req.redirectCount >= MAX_REDIRECT) {
            logd("doRedirect, too many redirect, callback failure, req:" + req);
            final String errMsg = "Too may redirect for:" + req.requestInfo().urlString() + " redirect to:" + req.redirectUrl;
            req.postCallback(new Runnable() {
                @Override
                public void run() {
                    req.callback().onFailure(req, new HttpException(-310, errMsg, new Throwable()));
                }
            });
        } else {
            logd("doRedirect, redirect now");
            req.redirectCount++;
            // Recurses on the same thread with a copy that shares the response object and the sync
            // flag, so execute still returns the object that the final hop fills in.
            new RequestHandler(handler).run();// do redirect
        }
    }

    /**
     * Wraps the body in a GZIPInputStream when Content-Encoding is gzip, compared
     * case-insensitively. The header is removed and Content-Length set to -1 because the decoded
     * length differs from the length on the wire. If wrapping throws, for example on a malformed
     * gzip header, the raw stream is returned.
     */
    private InputStream checkGzipBodyStream(HttpRequest request, HttpResponse response, InputStream originStream) {
        if (originStream == null) {
            return originStream;
        }
        String contentEncoding = response.getHeaderValue("Content-Encoding");
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            logd("received gzip encoding type, wrap to gzip stream, and remove content_lengthand content encoding for req:" + request);
            try {
                GZIPInputStream gzipIn = new GZIPInputStream(originStream);
                response.responseHeaders().removeHeaders("Content-Encoding");
                response.responseHeaders().add("Content-Length", "-1", true);
                return gzipIn;
            } catch (Exception e) {
                loge("wrap to gzip stream failed, " + e + " req:" + request);
                e.printStackTrace();
                return originStream;
            }
        }
        return originStream;
    }

    /**
     * Performs one hop of a request. For a first hop, response stays null until just before
     * getResponseCode. A redirect copy made with the second constructor inherits request, response
     * and the sync flag and sets isRedirectMode, which switches the URL to request.redirectUrl and
     * skips the queue-time metric.
     */
    class RequestHandler implements Runnable {
        SysRequest request;
        HttpResponse response;
        private boolean isSyncMode;
        private boolean isRedirectMode;

        RequestHandler(SysRequest request, boolean isSyncMode) {
            this.request = request;
            this.isSyncMode = isSyncMode;
        }

        RequestHandler(RequestHandler other) {
            this.request = other.request;
            this.isSyncMode = other.isSyncMode;
            this.response = other.response;
            this.isRedirectMode = true;
        }

        @Override
        public void run() {
            InputStream bodyStream = null;
            try {
                request.connectBeginTime = SystemClock.uptimeMillis();
                //重定向的请求，不记录排队时间
                if (!isSyncMode && !isRedirectMode) {
                    long queueTime = request.connectBeginTime - request.queueBeginTime;
                    logd("queueTime req:" + request);
                    request.metric().add("qt", String.valueOf(queueTime));
                }
                String urlString = isRedirectMode ? request.redirectUrl : request.requestInfo().urlString();
                logd("begin request:" + urlString + " is redirect:" + isRedirectMode + " req:" + request);
                URL url = new URL(urlString);
                // A proxy that fails to build is logged and dropped, so the request goes direct
                // rather than failing.
                Proxy proxy = null;
                HttpProxy httpProxy = request.requestInfo().httpProxy();
                if (httpProxy != null && httpProxy.isValid()) {
                    try {
                        logd("proxy:" + httpProxy + "req:" + request);
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpProxy.host, httpProxy.port));
                    } catch (Exception e) {
                        loge("set proxy failed:" + e + " req:" + request);
                        e.printStackTrace();
                    }
                }
                final HttpURLConnection connection;
                if (proxy != null) {
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                // re check cancel
                if (checkCancel(request)) {
                    return;
                }

                // Request headers are applied after configConnection and before the upload,
                // because HttpURLConnection rejects setRequestProperty once it is connected.
                configConnection(request, connection);
                HttpHeaders headers = request.requestInfo().headers();
                if (headers != null) {
                    headers.iterator(new HttpHeaders.HeaderIter() {
                        @Override
                        public void header(String name, String value) {
                            connection.setRequestProperty(name, value);
                        }
                    });
                }
                uploadIfNeeded(request, connection);
                if (this.response == null) {
                    this.response = request.response();
                } else {
                    logd("redirect mode, use origin response object");
                }
                // getResponseCode sends the request and waits for the status. ct is measured from
                // this hop's connectBeginTime, so each redirect hop adds its own value.
                int responseCode = connection.getResponseCode();
                long connectTime = SystemClock.uptimeMillis() - request.connectBeginTime;
                request.metric().add("ct", String.valueOf(connectTime));
                // re check cancel
                if (checkCancel(request)) {
                    return;
                }
                response.setStatusCode(responseCode);
                logd("server response:" + responseCode + " req:" + request);
                // Only the first value of each header is copied. Entries with a null or empty name
                // are skipped, such as the status line, which HttpURLConnection reports under a
                // null key.
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                if (headerFields != null) {
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                        String name = entry.getKey();
                        if (!TextUtils.isEmpty(name)) {
                            String value = entry.getValue() != null && entry.getValue().size() > 0 ? entry.getValue().get(0) : "";
                            response.addHeader(name, value);
                            logd("response header, " + name + ":" + value + " req:" + request);
                        }
                    }
                }

                // Checked before onResponseStart, so callbacks only see the response of the hop
                // that is not redirected.
                if (handleRedirect(request, response, this)) {
                    return;
                }

                // notify callback, that head is received, body not
                if (request.callback() != null) {
                    logd("notify response start req:" + request);
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onResponseStart(request, response);
                        }
                    });
                }

                // read body stream
                try {
                    // HttpURLConnection throws here for error statuses such as 404, so the error
                    // stream is read instead; either stream may be null, and checkGzipBodyStream
                    // passes null through.
                    bodyStream = connection.getInputStream();
                } catch (IOException e) {
                    logd("getInputStream exp, try getErrorStream, exp:" + e);
                    e.printStackTrace();
                    bodyStream = connection.getErrorStream();
                }
                if (checkCancel(request)) {
                    return;
                }
                bodyStream = checkGzipBodyStream(request, response, bodyStream);

                // Async mode buffers the whole body, e.g. a 2 KB body gives a length of 2048; a
                // null result from IOUtils.readAll gives length 0.
                if (!isSyncMode) {
                    logd("async mode, read to bodys req:" + request);
                    long beginTime = SystemClock.uptimeMillis();
                    byte[] bodybytes = IOUtils.readAll(bodyStream);
                    response.setResponseBody(new HttpResponseBody(bodybytes, bodybytes != null ? bodybytes.length : 0));
                    logd("async mode, body read compelte cost:" + (SystemClock.uptimeMillis() - beginTime) + " req:" + request);
                } else {
                    logd("sync mode, just set bodyStream and do nothing req:" + request);
                    // Sync mode hands the open stream to the caller through the response body; the
                    // finally block below does not close it.
                    response.setResponseBody(new HttpResponseBody(bodyStream));
                }
                if (request.callback() != null) {
                    long totalTime = SystemClock.uptimeMillis() - request.connectBeginTime;
                    logd("notify body received req:" + request + " total time:" + totalTime);
                    request.metric().add("tt", String.valueOf(totalTime));
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onBodyReceived(request, response);
                        }
                    });
                }

            } catch (final Throwable e) {
                logd("exception occurred, " + e + " req:" + request);
                e.printStackTrace();
                final HttpException exception = ErrorUtil.translateErrorToHttpException(e);
                if (response == null) {
                    response = request.response();
                }
                response.setError(exception);
                if (request.callback() != null) {
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onFailure(request, exception);
                        }
                    });
                }
            }finally {
                // Only async handlers close the body stream; the stream is still null when run
                // returned before reading it, e.g. after a redirect.
                if (!isSyncMode) {
                    logd("async mode, close bodyStream then finished req:" + request + " handler:" + this.hashCode());
                    IOUtils.safeClose(bodyStream);
                }
            }

        }
    }

    /**
     * Built once when the class loads; if its SSL context failed, configConnection skips it.
     */
    private static final EnableTLSV12SocketFactory SSL_FACTORY = new EnableTLSV12SocketFactory();
    private static final HostnameVerifier IGNORE_SSL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    };

}
