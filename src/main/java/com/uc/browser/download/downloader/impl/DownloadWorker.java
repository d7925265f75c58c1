/*
 * Runs the HTTP request for one segment of a download and relays its results to a WorkerListener.
 * start opens a file writer at the segment's write position and builds a connection with the
 * task's headers, an optional Range header and proxy, then executes it. The connection and the
 * writer call back into this object. It checks the response status, total size and Content-Range,
 * then forwards data, progress, redirects, errors and completion. One error code and message are
 * kept, and setError decides whether a later failure may replace them. cancel sets a flag that
 * start reads under the same lock, then cancels the connection and closes the writer.
 */
package com.uc.browser.download.downloader.impl;

import android.text.TextUtils;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadSdk;
import com.uc.browser.download.downloader.DownloaderConfig;
import com.uc.browser.download.downloader.Logger2;
import com.uc.browser.download.downloader.impl.data.DataBlock;
import com.uc.browser.download.downloader.impl.util.HeaderUtils;
import com.uc.browser.download.downloader.impl.writer.DownloadFileWriter;
import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.browser.download.downloader.impl.segment.Segment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadWorker implements DownloadFileWriter.Listener,
        IConnection.Listener {

    /**
     * Its write position sets both the writer's seek point and the start of the Range header, and
     * it decides whether a range is requested at all.
     */
    private Segment segment;

    private IConnection connection;

    private WorkerListener listener;

    private DownloadFileWriter fileWriter;

    /**
     * The total file size known before the request. A value of 0 or below turns off the
     * replaced-file check in isFileReplaced.
     */
    private long expectedFileLength;

    private File file;

    /**
     * 0 means no error is recorded; the non-forced setError only writes while this is 0.
     */
    private int errorCode = 0;

    private String errorMessage = "";

    public interface WorkerListener {
        void onFinished(DownloadWorker worker);

        void onError(DownloadWorker worker, int errorCode, String errorMessage);

        void onResponse(DownloadWorker worker, int statusCode, long total, long length, HashMap<String, String> headers);

        void onDataReceived(DownloadWorker worker, int size, DataBlock data);

        void onBytesWritten(DownloadWorker worker, int size);

        void onRedirect(DownloadWorker worker, String loc);

        void onFileError(DownloadWorker worker, int errorCode, String msg);

        void onCanceled(DownloadWorker worker);
    }

    private String originalUrl;

    /**
     * getUrl returns this URL until redirectApplied is set, and then falls back to originalUrl.
     */
    private String redirectUrl;
    private boolean redirectApplied;
    private boolean keepReferer;
    private boolean useNativeProxy;

    private int maxRetryCount;

    /**
     * Added only to the end of the Range header, never to its start.
     */
    private int segmentOffset = 0;

    private HashMap<String, String> responseHeaders;

    private int responseCode;

    /**
     * Set under the lock in cancel and read under the lock in start, so a start racing a cancel
     * either reports onCanceled or leaves a connection for cancel to stop.
     */
    private boolean canceled;

    /**
     * Reset to 0 by every data block received and raised by 1 after each retry, so it counts
     * consecutive retries with no data in between.
     */
    private int retryCount;

    private CreateTaskInfo taskInfo;

    public DownloadWorker(String url, Segment seg, CreateTaskInfo info, int maxRetry, File f, long total, WorkerListener l) {
        this.originalUrl = url;
        this.taskInfo = info;
        this.segment = seg;
        this.maxRetryCount = maxRetry;
        this.file = f;
        this.expectedFileLength = total;
        this.listener = l;
        // The task's redirect URL is used only if HeaderUtils accepts it; otherwise getUrl returns
        // the original URL.
        setRedirectUrl(info.redirectUrl);
    }

    public HashMap<String, String> getHeaders() {
        return this.responseHeaders;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public Segment getSegment() {
        return this.segment;
    }

    public void setMaxRetryCount(int count) {
        this.maxRetryCount = count;
    }

    /**
     * With isNoOverride true the error is always replaced. Otherwise the first nonzero code is
     * kept. Example: with 609 stored, onConnectionError(28, "...") leaves 609 and its message in
     * place.
     */
    private void setError(int code, String msg, boolean isNoOverride) {
        if (isNoOverride || this.errorCode == 0) {
            this.errorCode = code;
            this.errorMessage = msg;
        }
    }

    public boolean start() {
        log("start", " isCanceled:" + this.canceled);
        boolean writerCreateSuc;
        synchronized (this) {
            if (this.canceled) {
                this.listener.onCanceled(this);
                return false;
            }

            // Clears the error kept from an earlier run, so a retry does not report a stale code.
            setError(0, "", true);

            // Writer and connection are built inside the lock, so cancel cannot slip in between
            // the canceled check and the connection being assigned.
            writerCreateSuc = initWriter();
            if (writerCreateSuc) {
                openConnection();
            }
        }

        // A writer failure is reported through onFileError, not onError, and no connection is
        // opened or executed.
        if (!writerCreateSuc) {

            log("start", "init failed:" + this.errorCode);
            notifyFileError();
            return false;
        }

        // The connection runs outside the lock, so cancel can take the lock and stop it while it
        // is running.
        this.connection.execute();
        return true;
    }

    /**
     * The writer is created once per worker. On a retry the existing writer is kept and true is
     * returned without reopening or seeking it.
     */
    private boolean initWriter() {
        if (this.fileWriter == null) {
            this.fileWriter = DownloadSdk.getConfig().getFileWriterFactory().createFileWriter(this.taskInfo);
            long initFilePos = this.segment.getWritePos();
            log("initWriter", "create new writer, seek:" + initFilePos);
            // A negative write position is clamped to 0, so the writer opens at the start of the
            // file.
            long seekPos = initFilePos < 0L ? 0L : initFilePos;

            int errCode = this.fileWriter.open(file, seekPos, this);
            // The open result is always stored, so a code of 0 also clears any older error.
            setError(errCode, this.fileWriter.getErrorMessage(), true);
            return (errCode == 0);
        }
        return true;
    }

    /**
     * Builds the request in a fixed order: timeouts, proxy, task headers, Range, method, body,
     * URL. It must run after initWriter because start only calls it when the writer opened.
     */
    private void openConnection() {
        DownloaderConfig config = DownloadSdk.getConfig();
        this.connection = config.getConnectionFactory().createNewConnection(this, this.taskInfo);
        this.connection.setTimeout(this.taskInfo.connectTimeout, this.taskInfo.readTimeout);

        String nativeProxy = config.getNativeProxy();
        if (this.useNativeProxy && !TextUtils.isEmpty(nativeProxy)) {
            this.connection.setConnectionProxy(nativeProxy);
        }

        Map<String, String> headerMap = this.taskInfo.headers;
        if (headerMap != null && headerMap.size() > 0) {
            Set<Map.Entry<String, String>> set = headerMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String name = entry.getKey();

                // The task's Referer header is sent only when keepReferer is set; the name is
                // compared without regard to case.
                if (this.keepReferer || !"Referer".equalsIgnoreCase(name)) {
                    this.connection.addHeader(name, entry.getValue());
                }
            }
        }

        // Only an active segment asks for a byte range. An inactive one fetches from the
        // beginning, and checkRange then expects a start of -1 or 0.
        if (this.segment.isActive()) {
            this.connection.addHeader("Range", buildRangeHeader(this.segment));
        }
        this.connection.setRequestMethod(this.taskInfo.requestMethod);
        if (this.taskInfo.requestMethod == HttpDefine.RequestMethod.POST) {
            this.connection.setBody(this.taskInfo.postData);
        }

        this.connection.setUrl(getUrl());
        // setExpectReceiveLength does nothing until connection is set, so this call has to come
        // after the connection is created above.
        if (this.segment.getLength() > 0L) {
            setExpectReceiveLength(this.segment.getLength());
        }
    }

    /**
     * A negative end marks an open range and is returned as is. Otherwise segmentOffset is added:
     * end 999 with offset 10 gives 1009.
     */
    private long getRangeEnd() {
        long end = this.segment.getEnd();
        if (end >= 0L) {
            end += this.segmentOffset;
        }
        return end;
    }

    /**
     * Example: write position 500, end 999, offset 0 gives "bytes=500-999". An end of -1 gives
     * "bytes=500-". The end is checked against the start before the offset is added.
     */
    private String buildRangeHeader(Segment segment) {
        StringBuilder sb = new StringBuilder();
        sb.append("bytes=");

        long start = segment.getWritePos();
        long end = segment.getEnd();
        if (start >= 0L) {
            sb.append(start);
        }
        sb.append("-");
        if (end >= 0L && end >= start) {
            sb.append(getRangeEnd());
        }
        return sb.toString();
    }

    /**
     * The first check is outside the lock, so a repeated cancel returns early without touching the
     * connection or the writer a second time.
     */
    public void cancel() {
        if (this.canceled) {
            return;
        }

        synchronized (this) {
            this.canceled = true;
        }

        log("cancel", " Worker:" + this + " mConnection:" + this.connection + " mWriter:" + this.fileWriter);
        if (this.connection != null) {
            this.connection.cancel();
        }
        if (this.fileWriter != null) {
            this.fileWriter.close();
        }
    }

    /**
     * Does nothing before openConnection has created the connection.
     */
    public void setExpectReceiveLength(long length) {
        if (this.connection != null) {
            Logger2.logDebug("SetExpectRecvLen: " + this.segment + length);
            this.connection.setExpectReceiveLength(length);
        }
    }

    /**
     * An invalid URL is ignored. A valid one clears redirectApplied, so the next getUrl returns
     * it.
     */
    public void setRedirectUrl(String url) {
        if (HeaderUtils.isValidUrl(url)) {
            this.redirectUrl = url;
            this.redirectApplied = false;
        }
    }

    public void setRedirectApplied(boolean applied) {
        this.redirectApplied = applied;
    }

    public void setKeepReferer(boolean keep) {
        this.keepReferer = keep;
    }

    public void setUseNativeProxy(boolean use) {
        this.useNativeProxy = use;
    }

    public void setFileOffset(int offset) {
        this.segmentOffset = offset;
    }

    /**
     * Has a side effect: once no redirect URL is pending, it marks redirectApplied. After that,
     * only setRedirectUrl brings the redirect URL back.
     */
    public String getUrl() {
        if (!this.redirectApplied && this.redirectUrl != null) {
            log("getUrl", "redirect url:" + this.redirectUrl);
            return this.redirectUrl;
        }
        this.redirectApplied = true;
        return this.originalUrl;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * The response code and headers are stored before validation, so getResponseCode and
     * getHeaders hold them even when the check fails. A failure is sent to onError and returns
     * false.
     */
    @Override
    public boolean onConnectionResponse() {
        this.responseCode = this.connection.getResponseCode();
        long contentLength = this.connection.getContentLength();
        log("onConnectionResp", "statusCode:" + this.responseCode + " contentLength:" + contentLength);

        this.responseHeaders = this.connection.getResponseHeaders();
        long length = this.connection.getLengthFromContentRangeField();
        if (!checkHttpResponse(this.responseCode, this.segment, this.responseHeaders)) {
            notifyError();
            return false;
        }
        this.listener.onResponse(this, this.responseCode, contentLength, length, this.responseHeaders);
        return true;
    }

    private boolean checkHttpResponse(int code, Segment segment, HashMap<String, String> headers) {
        // Checks run in order: status code, changed total size, then Content-Range. Each failing
        // check stores its own error code before returning false.
        if (!HeaderUtils.isValidStatusCode(code)) {

            log("checkHttpResp", "status code invalid: " + code);
            setError(code, "", false);

            return false;
        }

        // isFileReplaced has already stored error 610 when it returns true.
        if (isFileReplaced()) return false;

        HeaderUtils.ContentRange contentRange = null;

        try {
            String contentRangeStr = HeaderUtils.getHeader("Content-Range", connection.getResponseHeaders());
            contentRange = HeaderUtils.parseContentRange(contentRangeStr);
        } catch (Exception e) {
            log("checkHttpResp", "invalid content-range format: " + e);
            contentRange = null;
        }

        if (contentRange == null) {
            // A reply with no range is accepted only when writing starts at byte 0. If data was
            // already written, resuming from a full body would be wrong, so error 608 is stored.
            if (segment.getWritePos() > 0) {

                log("checkHttpResp", "Worker onConnectionResponse unexpected 200");
                setError(608, "st:" + code, false);
                return false;
            } else {
                return true;
            }
        }

        return checkRange(contentRange);
    }

    // The server reports a total size that differs from the one already known.
    private boolean isFileReplaced() {

        // The Content-Range total is preferred over Content-Length. Example: expected 1000 and a
        // Content-Range total of 1200 stores 610. A total of -1 from both sources skips the check.
        long respContentLength = connection.getContentLength();
        long respTotal = connection.getLengthFromContentRangeField();
        long tempTotal = (respTotal >= 0) ? respTotal : respContentLength;
        if (expectedFileLength > 0 && tempTotal >= 0
                && expectedFileLength != tempTotal) {

            log("isFileReplaceBySvr", "expect:" + expectedFileLength
                    + " returned:" + tempTotal);

            String errMsg = "repfile expec:" + expectedFileLength + " actu:"
                    + tempTotal;
            setError(610, errMsg, false);
            return true;
        }
        return false;
    }

    /**
     * Example: with write position 500, "bytes 500-999/1000" passes and "bytes 0-999/1000" stores
     * 609. An unknown total always fails. An inactive segment accepts only a start of -1 or 0.
     */
    private boolean checkRange(HeaderUtils.ContentRange contentRange) {
        boolean expected;
        if (contentRange.total < 0) {

            expected = false;
        } else if (segment.isActive()) {
            expected = contentRange.start == segment.getWritePos()
                    && contentRange.end <= contentRange.total;
        } else {

            expected = (contentRange.start == -1) || (contentRange.start == 0 && contentRange.end <= contentRange.total);
        }

        if (expected) {
            setError(0, "", false);
        } else {
            setError(609, "range exp:" + contentRange, false);
        }

        return expected;
    }

    /**
     * Any received data resets retryCount, so canRetry counts only retries in a row.
     */
    @Override
    public void onDataReceived(DataBlock data) {
        retryCount = 0;
        listener.onDataReceived(this, data.length, data);
    }

    public DownloadFileWriter getFileWriter() {
        return fileWriter;
    }

    @Override
    public void onConnectionError(int code, String message) {
        log("onConnectionErr", "code:" + code + " msg:" + message +
                " isCanceled:" + canceled);
        // Not forced, so an error stored earlier by the response checks is reported in place of
        // the connection's code.
        setError(code, message, false);

        notifyError();
    }

    @Override
    public void onConnectionRedirect(String location) {
        log("onConnectionRedirect", " url:" + location +
                " isCanceled:" + canceled);
        // Stores the location only if it is valid, so a later start requests it, and then tells
        // the listener about the redirect.
        this.setRedirectUrl(location);
        this.listener.onRedirect(this, location);
    }

    @Override
    public void onConnectionCanceled(IConnection conn) {
        log("onConnectionCanceled", null);
    }

    @Override
    public void onConnectionRecvFinished(IConnection conn) {
        log("onConnectionRecvFinished", " isCanceled" + canceled);
        notifyFinished();
    }

    public boolean canRetry() {
        return retryCount >= maxRetryCount;
    }

    public boolean retry() {
        // start's result is not checked; the count is raised once start returns, whatever the
        // outcome.
        log("retry", "currentCount:" + retryCount + " max:" + maxRetryCount +
                " mIsCanceled:" + canceled);
        start();
        retryCount++;
        return true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    private void notifyError() {
        listener.onError(this, errorCode, errorMessage);
    }

    private void notifyFileError() {
        listener.onFileError(this, errorCode, errorMessage);
    }

    private void notifyFinished() {
        this.listener.onFinished(this);
    }

    /**
     * A null taskInfo logs an empty path, and content is appended only when it is not empty.
     */
    public void log(String method, String content) {
        String savePath = this.taskInfo != null ? this.taskInfo.savePath : "";

        StringBuilder sb = new StringBuilder();
        sb.append("[Worker]");
        sb.append("[").append(method).append("]");
        sb.append("[").append(savePath).append("]");
        sb.append("[").append(this.segment).append("]");
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }
        Logger2.logInfo(sb.toString());
    }

    @Override
    public String toString() {
        return segment + "";
    }

    @Override
    public void onFileIoError(int code, String msg) {
        log("onFileIoError", "code:" + code + " msg:" + msg);
        // Forced, so a file I/O error replaces any error kept from the connection.
        this.setError(code, msg, true);
        notifyFileError();
    }

    @Override
    public void onBytesWritten(int size) {
        this.listener.onBytesWritten(this, size);
    }

    /**
     * The writer's cancel is reported to the listener as a worker cancel.
     */
    @Override
    public void onWriteCanceled() {
        this.listener.onCanceled(this);
    }
}
