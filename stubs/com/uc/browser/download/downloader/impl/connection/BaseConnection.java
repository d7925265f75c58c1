// Stand-in for the UC downloader's connection base: the request settings and response fields an
// HTTP connection fills, redirect handling (3xx with a Location goes to the listener), and reading
// the body in blocks up to the expected length.
package com.uc.browser.download.downloader.impl.connection;

import android.text.TextUtils;

import com.uc.browser.download.downloader.Logger2;
import com.uc.browser.download.downloader.impl.data.DataBlock;
import com.uc.browser.download.downloader.impl.data.DataBlockPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class BaseConnection implements IConnection {

    /** Decides whether a response is a redirect to follow, and tells the listener. */
    public class RedirectHandler {
        public boolean handleRedirect(int code, String url, String location, IConnection connection) {
            if (code < 300 || code >= 400 || TextUtils.isEmpty(location)) {
                return false;
            }
            mCallback.onConnectionRedirect(location);
            return true;
        }
    }

    protected final IConnection.Listener mCallback;
    protected final RedirectHandler mRedirectHandler = new RedirectHandler();
    protected volatile State mState = State.IDLE;
    protected String mUrl;
    protected final HashMap<String, String> mReqHeaders = new HashMap<>();
    protected final HashMap<String, String> mRspHeaders = new HashMap<>();
    protected HttpDefine.RequestMethod mRequestMethod = HttpDefine.RequestMethod.GET;
    protected byte[] mPostBody;
    protected int mConnectTimeout;
    protected int mReadTimeout;
    protected String mConnectionProxy;
    protected int mResponseCode;
    protected long mContentLength = -1;
    protected long mLengthFromContentRange = -1;
    protected volatile long mExpectReceiveLength = -1;

    public BaseConnection(IConnection.Listener callback) {
        mCallback = callback;
    }

    /** Releases what the connection holds once it is cancelled. */
    protected abstract void doRealCancel();

    @Override
    public void cancel() {
        mState = State.CANCEL;
    }

    public boolean isCanceled() {
        return mState == State.CANCEL;
    }

    @Override
    public void setTimeout(int connectTimeout, int readTimeout) {
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
    }

    @Override
    public void setConnectionProxy(String hostPort) {
        mConnectionProxy = hostPort;
    }

    @Override
    public void addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            mReqHeaders.put(name, value);
        }
    }

    @Override
    public void setRequestMethod(HttpDefine.RequestMethod method) {
        if (method != null) {
            mRequestMethod = method;
        }
    }

    @Override
    public void setBody(byte[] body) {
        mPostBody = body;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void setExpectReceiveLength(long length) {
        mExpectReceiveLength = length;
    }

    @Override
    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public long getContentLength() {
        return mContentLength;
    }

    @Override
    public long getLengthFromContentRangeField() {
        return mLengthFromContentRange;
    }

    @Override
    public HashMap<String, String> getResponseHeaders() {
        return mRspHeaders;
    }

    /**
     * Reads the body into blocks and hands each to the listener, until the end of the stream, the
     * expected length or a cancel.
     */
    protected void readContentStream(InputStream in) throws IOException {
        long received = 0;
        while (!isCanceled()) {
            long expect = mExpectReceiveLength;
            if (expect > 0 && received >= expect) {
                break;
            }
            DataBlock block = DataBlockPool.obtain();
            int max = block.data.length;
            if (expect > 0 && expect - received < max) {
                max = (int) (expect - received);
            }
            int n = in.read(block.data, 0, max);
            if (n < 0) {
                DataBlockPool.release(block);
                break;
            }
            if (n == 0) {
                DataBlockPool.release(block);
                continue;
            }
            block.length = n;
            received += n;
            mCallback.onDataReceived(block);
        }
    }

    protected void logd(String method, String msg) {
        Logger2.logDebug("[Connection][" + method + "]" + (msg == null ? "" : msg) + " url:" + mUrl);
    }
}
