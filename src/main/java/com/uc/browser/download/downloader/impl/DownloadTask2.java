/*
 * Drives one HTTP download that is split into segments fetched by parallel workers. start() checks
 * the URL and target file; startInner() then loads any saved segment record into the
 * SegmentManager and asks it for segments until maxWorkerCount workers are running, each queued on
 * WorkerScheduler. Workers report back through the WorkerListener methods: the first response
 * fixes the content length and segment type, received data is clamped to segment bounds and handed
 * to the worker's file writer, and written bytes update the manager and its saved record. When the
 * last active worker ends, onCanceled decides success, failure, pause or a delayed whole-task
 * retry, and user callbacks are posted to a main-looper Handler.
 */
package com.uc.browser.download.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadSdk;
import com.uc.browser.download.downloader.Logger2;
import com.uc.browser.download.downloader.impl.data.DataBlock;
import com.uc.browser.download.downloader.impl.data.DataBlockPool;
import com.uc.browser.download.downloader.impl.segment.Segment;
import com.uc.browser.download.downloader.impl.segment.SegmentManager;
import com.uc.browser.download.downloader.impl.segment.SegmentPolicy;
import com.uc.browser.download.downloader.impl.segment.SegmentRecordReader;
import com.uc.browser.download.downloader.impl.util.HeaderUtils;
import com.uc.browser.download.downloader.impl.util.NetworkUtils;
import com.uc.browser.download.downloader.impl.util.WorkerScheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DownloadTask2 implements DownloadWorker.WorkerListener, SpeedReporter.Listener {
    /**
     * Appears in the prefix of every log line.
     */
    private int taskId;

    CreateTaskInfo taskInfo;

    /**
     * Workers currently running. startNewWorkers keeps the size at or below maxWorkerCount, and
     * entries are removed when a worker finishes, fails or is stopped.
     */
    private List<DownloadWorker> workers = new ArrayList<>(5);

    /**
     * Zero means no error. setErrorInfo keeps the first nonzero code unless it is forced.
     */
    private int errorCode = 0;

    private String errorMessage;

    private File targetFile;

    TaskCallback callback;

    DownloadTaskState state = DownloadTaskState.PENDING;
    private Handler handler;

    private SpeedReporter speedCalculator;

    /**
     * With maxWorkerRetry, this is used to build the default RetryPolicy when the task info
     * supplies none.
     */
    private boolean retryEnabled = true;

    private int maxWorkerRetry = 3;

    RetryPolicy retryPolicy;

    /**
     * Stays -1 until a ranged response measures the gap between the Content-Range span and
     * Content-Length; after that it is 0 or 1 and is passed to new workers (negative values become
     * 0).
     */
    private int rangeOverlap = -1;

    private SegmentManager segmentManager;

    WorkerFactory workerFactory = new WorkerFactory();

    private HashMap<String, String> responseHeaders = new HashMap<>();

    /**
     * Incremented for each worker created and decremented in onCanceled. When it reaches zero
     * before every segment is complete, the task settles its outcome.
     */
    private int activeSegmentCount = 0;

    private int maxWorkerCount = 3;

    /**
     * The pending whole-task retry; TaskRetryTask clears it when it runs.
     */
    Runnable retryRunnable;

    private int lastWorkerErrorCode;
    /**
     * When true, startInner keeps ranged segmenting (type 1) instead of resetting a record whose
     * type is different.
     */
    private boolean forcePartial = false;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    public long getDownloadedSize() {
        return segmentManager.getWrittenBytes();
    }

    public long getContentLength() {
        return segmentManager.getContentLength();
    }

    /**
     * A single Runnable, reused for every speed change.
     */
    private ProgressNotifier progressNotifier = new ProgressNotifier();


    /**
     * Both arguments are required. The segment manager exists from this point, so the size getters
     * work before start().
     */
    public DownloadTask2(CreateTaskInfo info, TaskCallback cb) {
        if (info == null || cb == null) {
            throw new NullPointerException("arguments error");
        }

        callback = cb;
        taskInfo = info;

        segmentManager = new SegmentManager();
        segmentManager.setStrategyType(info.segmentStrategy);

        maxWorkerCount = info.getMaxWorkerCount();
    }

    /**
     * Leaves state unchanged and returns false when DownloadTaskState forbids the move. Callers
     * use the result so each terminal callback is posted at most once.
     */
    public boolean transferToState(DownloadTaskState toState) {
        if (DownloadTaskState.canTransferToState(state, toState)) {
            log("transferToState", "from :" + state + " to:" + toState);
            state = toState;
            return true;
        } else {
            log("transferToState", "failed from:" + state + " to:" + toState);
        }
        return false;
    }

    /**
     * The first error wins unless forced. For example, 803 followed by an unforced 606 keeps 803,
     * while onFileError forces its code in.
     */
    private void setErrorInfo(int errCode, String errMsg, boolean takeEffectForce) {
        log("setErrorInfo", "code:" + errCode + " msg:" + errMsg + " force:" + takeEffectForce);
        if (takeEffectForce || errorCode == 0) {
            errorCode = errCode;
            errorMessage = errMsg;
        }
    }

    private void resetErrorInfo() {
        errorCode = 0;
        errorMessage = "";
    }


    /**
     * Fails with 803 for a bad URL. Otherwise it builds a record reader at the path derived from
     * savePath and fileName when none was given, creates the main-looper handler once, and chooses
     * a retry policy.
     */
    private boolean prepareTask() {
        if (!HeaderUtils.isValidUrl(taskInfo.url)) {
            setErrorInfo(803, "invalid url:" + taskInfo.url, false);
            return false;
        }

        if (taskInfo.segmentInfo == null) {
            taskInfo.segmentInfo = new SegmentRecordReader(SegmentManager.getRecordPath(taskInfo.savePath, taskInfo.fileName));
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        retryPolicy = taskInfo.retryPolicy; //重试策略外部传入优先 没有使用默认

        // When retries are disabled and none is supplied, retryPolicy stays null, and
        // handleTaskFailed then never schedules a retry.
        if (retryPolicy == null && retryEnabled) {
            retryPolicy = new RetryPolicy();
            retryPolicy.setMaxRetries(maxWorkerRetry);
        }
        return true;
    }



    /**
     * Proceeds only if the state allows STARTED. A validation failure moves the task to FAILED
     * without posting onTaskFailed, so the caller learns of it from the return value and
     * getErrorCode.
     */
    public boolean start() {
        log("start", "");
        if (!transferToState(DownloadTaskState.STARTED)) {
            return false;
        }

        if (!prepareTask() || !checkTargetFile()) {
            transferToState(DownloadTaskState.FAILED);
            return false;
        }

        startInner();
        return true;
    }

    /**
     * Error 707 covers an empty name or directory and a path that is a directory, 703 covers a
     * failed creation, and 708 covers a failed deletion in RECREATE mode. A newly created file
     * returns true at once, without consulting existFileOperation.
     */
    private boolean checkTargetFile() {
        File dir;
        //文件存在不存在 如果名字有重名处理
        if (TextUtils.isEmpty(taskInfo.fileName) || TextUtils.isEmpty(taskInfo.savePath)) {
            setErrorInfo(707, "checkFile:" + taskInfo.fileName + " dir:" + taskInfo.savePath, false);
            return false;
        }
        targetFile = new File(taskInfo.savePath, taskInfo.fileName);
        if (!targetFile.exists()) {
            try {
                dir = targetFile.getParentFile();
                dir.mkdirs();
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

                setErrorInfo(703, "checkFile crt new fail:" + e.getMessage() + " path:" + targetFile.getPath(), false);
                targetFile = null;
                return false;
            }
            return true;
        }
        if (targetFile.isDirectory()) {
            setErrorInfo(707, "checkFile targetFile isDir:" +
                            targetFile.getPath(),
                    false);

            return false;
        }

        CreateTaskInfo.ExistFileOperation mode = taskInfo.existFileOperation;
        log("checkFile", "mode:" + mode);
        // The existing file blocks the download; a notification is posted and start() fails.
        if (mode == CreateTaskInfo.ExistFileOperation.STOP_CREATE) {
            postStopCreate();
            return false;
        }

        if (mode == CreateTaskInfo.ExistFileOperation.RECREATE) {
            // RECREATE deletes both the file and its segment record, so the download starts again
            // from byte zero.
            if (!targetFile.delete()) {
                setErrorInfo(708, "checkFile recrt del fail:" +
                                targetFile.getPath(),
                        false);
                return false;
            }
            // also remove the segment record of the old file
            File crtTmpFile = new File(taskInfo.segmentInfo.getPath());

            if (crtTmpFile.exists()) {
                if (!crtTmpFile.delete()) {
                    setErrorInfo(708, "checkFile recrt del fail:" +
                                    crtTmpFile.getPath(),
                            false);
                    return false;
                }
            }
        } else if (mode == CreateTaskInfo.ExistFileOperation.RENAME) {
            // RENAME changes only taskInfo.fileName, using the supplied resolver or a default one.
            // Any other mode leaves the file and its record as they are.
            FileNameResolver resolver = taskInfo.fileNameResolver == null ? new DefaultFileNameResolver() : taskInfo.fileNameResolver;
            taskInfo.fileName = resolver.resolveName(taskInfo.savePath, taskInfo.fileName);
        }
        return true;
    }

    /**
     * Also the restart path for TaskRetryTask. Each run clears the error, creates a fresh speed
     * monitor and reloads the segment record. A record whose type is not 1 is reset, so its
     * progress is discarded, unless forcePartial is set.
     */
    final void startInner() {
        log("startInner", "url:" + taskInfo.url + " file:" + taskInfo.fileName);
        resetErrorInfo();

        speedCalculator = new SpeedMonitor();
        speedCalculator.setListener(this);
        segmentManager.init(taskInfo.segmentInfo, taskInfo.savePath, taskInfo.fileName);
        if (segmentManager.getType() != 1) {
            if (forcePartial) {
                log("startInner", "set force partial");
                segmentManager.setType(1);
            } else {
                log("startInner", "reset segment info");
                segmentManager.reset();
            }
        }
        startNewWorkers();
    }

    /**
     * Fills free worker slots. nextSegment gets the current worker count, the maximum and the
     * average speed, and returns null when nothing more should be split, which ends the loop. Each
     * iteration adds a worker, so the loop always terminates. It is called again when a worker
     * finishes or first receives data.
     */
    private void startNewWorkers() {
        if (!DownloadTaskState.isStateCanCreateNewWorker(state)) {
            log("startNewWorkers", "state illegal:" + state);
            return;
        }
        int avgSp = speedCalculator.getCurrentSpeed();
        int maxWc = maxWorkerCount;
        log("startNewWorkers", "maxCount:" + maxWc + " currentCount:" + workers.size() + " speed:" +
                avgSp + " current segmentType:" + segmentManager.getType());
        while (workers.size() < maxWc) {
            Segment segment = segmentManager.nextSegment(workers.size(), maxWc, avgSp);
            if (segment == null) {
                break;
            }
            createAndStartWorker(segment);
        }
    }

    private void createAndStartWorker(Segment segment) {
        DownloadWorker worker;
        WorkerCallbackDispatcher wcd = new WorkerCallbackDispatcher(this);
        // A file size declared in the task info takes precedence over the length learned from the
        // server.
        long contentLen = taskInfo.fileSize > 0 ? taskInfo.fileSize : segmentManager.getContentLength();
        // Three attempts apply before any data arrives; onDataReceived raises this to ten, or to
        // the configured count, once the segment is receiving.
        int workerTryCount = resolveWorkerRetryCount(3);
        worker = workerFactory.createWorker(segment, taskInfo, workerTryCount,
                targetFile, contentLen, wcd, rangeOverlap > 0 ? rangeOverlap : 0);

        // The dispatcher must be created before the factory can build the worker, so the worker is
        // linked back to it afterwards.
        wcd.setWorker(worker);
        workers.add(worker);
        log("createAndStartWorker", segment + " url:" + worker.getUrl() +
                " workerRetryCount:" + workerTryCount +
                " redirectUrl:" + taskInfo.redirectUrl + " cur worker Size:" + workers.size());
        // Paired with the decrement in onCanceled.
        activeSegmentCount++;
        WorkerScheduler.getInstance().post(new WorkerStartTask(this, worker));
    }

    /**
     * A negative configured count selects the default; zero is honoured as given.
     */
    private int resolveWorkerRetryCount(int defaultCount) {
        return taskInfo.workerRetryCount >= 0 ? taskInfo.workerRetryCount : defaultCount;
    }

    /**
     * Saves the segment record with partial set, so a later start can resume.
     */
    private void switchToPause() {
        log("switchToPause", null);
        transferToState(DownloadTaskState.PAUSE);
        setSegmentPartial(true);
        postPause();
    }


    private void stopWorkers() {
        Logger2.setDebugEnabled(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
        log("stopWorkers", " count:" + workers.size());
        for (DownloadWorker worker : workers) {
            worker.cancel();
        }
        workers.clear();
    }

    /**
     * SegmentPolicy decides whether the change applies. When it does, the type becomes 1 for
     * partial and 3 otherwise, and the new type is posted to the callback.
     */
    private void updateSegmentType(boolean partial) {
        if (!SegmentPolicy.shouldSplit(segmentManager.getType(), partial)) {
            return;
        }
        segmentManager.setType(partial ? 1 : 3);
        Logger2.logInfo("SegmentTypeChanged, partital: " + partial);
        postProgress(segmentManager.getType());
    }

    /**
     * With checkSize, success requires every segment to have succeeded and, when the length is
     * known, written bytes equal to the content length. A mismatch gives 606 if nothing was
     * received and 607 otherwise; for example, 800 of 1000 bytes with data received gives 607.
     * Success deletes the record.
     */
    private void handleTaskFinished(boolean checkSize) {
        boolean success;

        success = true;
        if (checkSize) {
            success = segmentManager.isAllSegmentSuccess();
            if (success && segmentManager.getContentLength() > 0) {
                success = segmentManager.getWrittenBytes() == segmentManager
                        .getContentLength();
                log("handleTaskFinished", "size matched:" + success + " expect:" +
                        segmentManager.getContentLength() + " current:" + segmentManager.getWrittenBytes());
                if (!success) {
                    int errCode = segmentManager.getReceivedBytes() == 0 ? 606 : 607;
                    setErrorInfo(errCode, "hanTskFin wlen:" + segmentManager.getWrittenBytes() + " clen:" + segmentManager.getContentLength(), false);
                }
            }
        }

        log("handleTaskFinished", "Task SUCCESS :" + success);
        if (success) {
            segmentManager.deleteRecord();
            speedCalculator.reset();
            if (transferToState(DownloadTaskState.SUCCESS)) {
                postTaskSucceeded();
            }
        } else {
            handleTaskFailed(errorCode);
        }
    }

    /**
     * Cancels before removing the worker. needStartNewOne lets the caller refill the freed slot
     * immediately.
     */
    private void removeWorker(DownloadWorker worker, boolean needStartNewOne) {
        Logger2.setDebugEnabled(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
        log("rmeoveWorker", "worker:" + worker + " startNew:" + needStartNewOne);
        worker.cancel();
        workers.remove(worker);
        if (needStartNewOne) {
            startNewWorkers();
        }
    }

    /**
     * A whole-task retry is considered only for a single-connection download with a policy. A
     * delay of -1 means give up: the factory is reset, the record is saved as partial for a later
     * resume, and FAILED is posted once.
     */
    private void handleTaskFailed(int errCode) {
        boolean shouldRetry;
        int nextRetryDelay;
        log("handleTaskFailed", "errCode: " + errCode);
        speedCalculator.reset();
        nextRetryDelay = -1;
        shouldRetry = retryEnabled && retryPolicy != null && segmentManager.isSingleConnection();
        if (shouldRetry) {
            nextRetryDelay = retryPolicy.nextRetryDelay(errCode);
        }
        log("handleTaskFailed", "should retry:" + nextRetryDelay);
        if (nextRetryDelay == -1) {
            workerFactory.reset();
            setSegmentPartial(true);
            if (transferToState(DownloadTaskState.FAILED)) {
                postTaskFailed();
            }
        } else {
            scheduleTaskRetry(errCode, nextRetryDelay);
        }
    }

    /**
     * Queues TaskRetryTask on WorkerScheduler after the delay, carrying the error code for the
     * worker factory, and posts the current retry count to the callback.
     */
    private void scheduleTaskRetry(int errCode, long nextRetryDelay) {
        int times;

        times = retryPolicy.getCurrentCount();
        log("doTaskRetry", "currentCount:" + times + " will retry in " + nextRetryDelay + " mills");
        retryRunnable = new TaskRetryTask(this, errCode);

        WorkerScheduler.getInstance().postDelayed(retryRunnable, nextRetryDelay);
        postRetryScheduled();
    }


    private void setSegmentPartial(boolean partial) {
        segmentManager.saveIfNeeded(partial);
    }


    /**
     * A response counts as first while the task has received no bytes at all, so a retry before
     * any data runs first-response handling again. For a Content-Range of bytes 0-99/500 with
     * Content-Length 99, the overlap is 1, so a segment ending at 99 is cut to 98. With
     * Content-Length 100 the overlap is 0 and nothing changes.
     */
    @Override
    public void onResponse(DownloadWorker worker, int statusCode, long contentLength, long contentRangeLen, HashMap<String, String> headers) {
        Segment segment;
        boolean firstResp;
        log("onWorkerHttpResp", "state:" + state + " worker:" + worker + " statusCode:" +
                statusCode + " contentLength:" + contentLength + " contentRangeLen:" +
                contentRangeLen);
        firstResp = segmentManager.getReceivedBytes() == 0;

        if (firstResp) {
            handleWorkerFirstResp(worker, statusCode, contentLength, contentRangeLen, headers);
        } else {
            updateSegmentType(contentRangeLen > 0);
            checkContentLengthUpdated(statusCode, contentRangeLen);
        }

        segment = worker.getSegment();
        if (segment.isActive() && contentLength > 0) {
            HeaderUtils.ContentRange crange = HeaderUtils.parseContentRange(HeaderUtils.getHeader("Content-Range", headers));
            if (crange != null && crange.end != -1 && crange.start != -1) {
                // The server returned less than was asked for, so the segment is shrunk to match.
                if (segment.getEnd() > crange.end) {
                    Logger2.logWarn(String.format(Locale.ENGLISH,"onWorkerHttpResp: adjust seg end due to resp end not match: from %d to %d",
                            segment.getEnd(), crange.end));
                    segment.setEnd(crange.end);
                }
                if (rangeOverlap == -1) {
                    long ol = crange.end - crange.start + 1 - contentLength;
                    // Only a gap of 0 or 1 is accepted; any other gap leaves the value at -1, and
                    // it is measured again on the next response.
                    if (ol == 0 || ol == 1) {
                        rangeOverlap = (int) ol;
                    }
                }
                if (rangeOverlap > 0 && segment.getEnd() == crange.end) {
                    segment.setEnd(segment.getEnd() - rangeOverlap);
                }
            }
        }
        postHttpResponse(true, statusCode, headers);
        // Only the STARTED to RECEIVING move posts onTaskStarted; later responses do not.
        if (state == DownloadTaskState.STARTED) {
            transferToState(DownloadTaskState.RECEIVING);
            postReceiving();
        }
    }

    /**
     * The total length prefers a non-negative Content-Range length over Content-Length. A
     * non-positive total sets type 3, a whole-file 206 sets type 1, and anything else sets type 0.
     * For example, 206 with bytes 0-999/1000 and both lengths 1000 gives type 1. An open-ended
     * segment starting at 0 then gets end 999.
     */
    private void handleWorkerFirstResp(DownloadWorker worker, int statusCode, long contentLength, long contentRangeLen, HashMap<String, String> headers) {
        long totalLength;
        Segment segment;
        int segType = 0;
        totalLength = contentRangeLen >= 0 ? contentRangeLen : contentLength;
        segmentManager.setContentLength(totalLength);
        if (totalLength <= 0) {
            segType = 3;
        }
        // a non-chunked 206 covering the whole file from byte 0 to the last byte
        if (segType == 0 && statusCode == 206 && contentRangeLen == contentLength) {
            boolean chunked = "chunked".equals(HeaderUtils.getHeader("Transfer-Encoding", headers));
            HeaderUtils.ContentRange cr = HeaderUtils.parseContentRange(HeaderUtils.getHeader("Content-Range", headers));
            if (!chunked && cr != null && cr.start == 0 && cr.end == cr.total - 1) {
                segType = 1;
            }
        }
        segmentManager.setType(segType);
        segment = worker.getSegment();
        if (totalLength > 0 && segment.getStart() == 0 && segment.getEnd() <= 0) {
            long end = totalLength - 1;
            log("handleFirstResp", "range end confirmed:" + end + " for:" + segment);
            segment.setEnd(end);
        }
        saveResponseHeaders(headers);
    }

    /**
     * Replaces the stored headers. A null or empty map leaves the store empty.
     */
    private void saveResponseHeaders(HashMap<String, String> headers) {
        responseHeaders.clear();
        if (headers != null && headers.size() > 0) {
            responseHeaders.putAll(headers);
        }
    }

    private void checkContentLengthUpdated(int statusCode, long contentRangeLen) {
        // Fills in the length only when none is known yet. A known length is never overwritten
        // here.
        if (segmentManager.getContentLength() <= 0 && contentRangeLen > 0) {
            segmentManager.setContentLength(contentRangeLen);
            log("checkContentLenUpdated", "update to :" + contentRangeLen + " statusCode:" +
                    statusCode);
        }
    }

    /**
     * Headers from the failing worker are kept only if no earlier response stored any.
     */
    @Override
    public void onError(DownloadWorker worker, int errCode, String errMsg) {
        Logger2.logError("onWorkerConErr: worker:" + worker + " " + errCode + " " + errMsg);
        lastWorkerErrorCode = worker.getResponseCode();
        if (responseHeaders.size() == 0) {
            saveResponseHeaders(worker.getHeaders());
        }
        handleWorkerFailed(worker, errCode, errMsg);
    }

    /**
     * A worker retry is attempted only while the network is connected. If there is no retry and
     * this segment read nothing while online, segmenting is downgraded to non-partial. The error
     * is recorded only when the manager reports that the segment failure counts, and no
     * replacement worker is started here.
     */
    private void handleWorkerFailed(DownloadWorker worker, int errCode, String errMsg) {
        Segment segment;
        boolean netConnected;
        netConnected = NetworkUtils.isNetworkConnected(DownloadSdk.getContext());
        Logger2.logWarn("handleWorkerFailed: net connected:" + netConnected);
        if (netConnected) {
            if (retryWorker(worker, errCode)) {
                return;
            }
        }
        if (worker.getSegment().getReadPos() == 0 && netConnected) {
            updateSegmentType(false);
        }
        segment = worker.getSegment();
        if (segmentManager.handleSegmentFail(segment)) {
            setErrorInfo(errCode, errMsg, false);
        } else {
            Logger2.logInfo("Ignore worker failed : " + errCode + " segment:" + segment);
        }
        removeWorker(worker, false);
        Logger2.logError("HandleWorkerFailed: worker:" + worker + " left worker count:" + workers.size());
    }

    /**
     * Returns true once a retry is queued for one second later. The callback or the worker's
     * canRetry check can refuse it, codes 700 to 799 are never retried here, and a retry otherwise
     * requires segment type 0 or 1 or no data received yet.
     */
    private boolean retryWorker(DownloadWorker worker, int errCode) {
        boolean hadRecvData, canPartial, isServerFailed;
        int segType;
        if (callback.shouldInterceptWorkerRetry(this, worker, errCode)) {
            log("doWorkerRetry", "intercepted by task callback");
            return false;
        }
        if (worker.canRetry()) {
            log("doWorkerRetry", "reached max times");
            return false;
        }

        hadRecvData = segmentManager.getReceivedBytes() > 0;
        segType = segmentManager.getType();
        canPartial = segType == 1 || segType == 0;
        isServerFailed = errCode >= 700 && errCode <= 799;
        log("doWorkerRetry", "anyDataReceived:" + hadRecvData + " supportPartial:"
                + canPartial + " isIoError:" + isServerFailed);
        if (!isServerFailed && (canPartial || !hadRecvData)) {
            if (worker.getRetryCount() == 1) {
                if (!hadRecvData && worker.getSegment().getWritePos() == 0 && workers.size() == 1) {
                    //第一次重试 IO出错从头下 去掉Range
                    log("doWorkerRetry", "change to no range header mode:" + worker);
                    worker.getSegment().setActive(false);
                }
            } else if (worker.getRetryCount() == 2) {
                log("doWorkerRetry", "use original url:" + worker);
                worker.setRedirectApplied(true); //使用初始的下载地址
            } else {
                // Third and later retries restore the segment to active, undoing the change made
                // on the first retry.
                worker.getSegment().setActive(true);
            }
            WorkerScheduler.getInstance().postDelayed(new WorkerRetryTask(this, worker), 1000L);
            return true;
        }
        return false;
    }

    /**
     * The freed slot is refilled first. With type 3, the segment's trimmed tail is subtracted from
     * the content length; for example, 1000 with a 24-byte trim becomes 976.
     */
    @Override
    public void onFinished(DownloadWorker worker) {
        log("onWorkerFinished", "worker:" + worker + " task state:" + state);
        removeWorker(worker, true);
        if (segmentManager.getType() == 3) {
            long trim = worker.getSegment().trimTail();
            if (trim > 0) {
                segmentManager.setContentLength(segmentManager.getContentLength() - trim);
            }
        }

        for (DownloadWorker w : workers) {
            log("onWorkerFinished", "unfinished worker:" + w.getSegment());
        }
    }


    /**
     * On a segment's first bytes, the manager validates the segment and may resize others, and the
     * workers of resized segments get new expected lengths. On the first switch to RECEIVING, the
     * worker's retry limit rises and more workers may start.
     */
    @Override
    public void onDataReceived(DownloadWorker worker, int recvLen, DataBlock dc) {
        Segment seg = worker.getSegment();
        boolean firstRecv = seg.getReadPos() == 0;
        boolean stateChanged = false;

        if (seg.getState() != Segment.State.RECEIVING) {
            stateChanged = true;
        }
        if (firstRecv) {
            List<Segment> adjusted = new ArrayList<>(1);
            if (!segmentManager.handleReceivedSegment(seg, adjusted)) {
                // Every path that does not write the block must return it to the pool.
                DataBlockPool.release(dc);
                removeWorker(worker, true);
                return;
            }
            for (Segment s : adjusted) {
                Logger2.logWarn("adjust segment to: " + s);
                DownloadWorker w = findWorker(s);
                if (w != null) {
                    w.setExpectReceiveLength(s.getLength());
                }
            }
        }
        if (stateChanged) {
            seg.setState(Segment.State.RECEIVING);
            worker.setMaxRetryCount(resolveWorkerRetryCount(10));
            startNewWorkers();
        }
        int needWriteLen = (int) calcWriteLength(seg, recvLen);
        if (recvLen != needWriteLen) {
            log("onWorkerRecvData", "calcNeedWriteLen recv:" + recvLen + " write:" + needWriteLen + " mSegment:" + seg);
        }
        // A non-positive length means the segment is already full, so the worker is dropped and a
        // new one may start.
        if (needWriteLen <= 0) {
            removeWorker(worker, true);
            DataBlockPool.release(dc);
            return;
        }

        seg.advanceReadPos(needWriteLen);
        segmentManager.addReceivedBytes(needWriteLen);
        dc.length = needWriteLen;
        worker.getFileWriter().write(dc);
        // Speed counts the raw received length, not the clamped length that was written.
        speedCalculator.onBytesReceived(recvLen);
        // Once data flows again, the retry counter is reset, and a task that was RETRYING returns
        // to RECEIVING.
        if (stateChanged) {
            if (retryPolicy != null && retryPolicy.getCurrentCount() != 0) {
                retryPolicy.reset();
            }
            if (state == DownloadTaskState.RETRYING) {
                transferToState(DownloadTaskState.RECEIVING);
                postReceivedData();
            }
        }
    }

    /**
     * Open-ended segments (end <= 0) are never clamped. For start 100, end 199, readPos 90 and
     * recvLen 20, if getLength() is 100, the result is 199 - 100 - 90 + 1 = 10.
     */
    private long calcWriteLength(Segment segment, int recvLen) {
        // clamp the write length to the bytes left in the segment
        if (segment.getEnd() > 0) {
            long readPos = segment.getReadPos();
            if (recvLen + readPos > segment.getLength()) {
                return segment.getEnd() - segment.getStart() - readPos + 1;
            }
        }
        return recvLen;
    }

    /**
     * Matches by identity of the segment object.
     */
    private DownloadWorker findWorker(Segment seg) {
        if (workers == null || workers.size() == 0) {
            return null;
        }

        for (DownloadWorker worker : workers) {
            if (worker.getSegment() == seg) {
                return worker;
            }
        }
        return null;
    }

    /**
     * The record is saved with partial false after every write.
     */
    @Override
    public void onBytesWritten(DownloadWorker worker, int bytes) {
        segmentManager.addWrittenBytes(bytes);
        worker.getSegment().advanceWritePos(bytes);
        setSegmentPartial(false);
    }

    /**
     * The URL is stored in the task info, where later workers can read it, and is posted to the
     * callback.
     */
    @Override
    public void onRedirect(DownloadWorker worker, String url) {
        setRedirectUrl(worker, url);
    }

    private void setRedirectUrl(DownloadWorker worker, String url) {
        taskInfo.redirectUrl = url;
        postRedirectUrl(url);
    }

    /**
     * A file error overrides any earlier error and stops all workers.
     */
    @Override
    public void onFileError(DownloadWorker worker, int errCode, String errMsg) {
        log("onWorkerIoErr", "" + worker);
        setErrorInfo(errCode, errMsg, true);
        stopWorkers();
    }


    /**
     * A segment that was still RECEIVING gets its final state here. With a negative content length
     * it succeeds only if the worker's error code is 0; otherwise it succeeds only if the segment
     * is complete.
     */
    @Override
    public void onCanceled(DownloadWorker worker) {
        Segment seg;
        activeSegmentCount--;
        seg = worker.getSegment();
        log("onWorkerIoComplete", worker + " activeSegmentCount:" + activeSegmentCount + " segmentState:" + seg.getState());
        if (seg.getState() == Segment.State.RECEIVING) {
            if (segmentManager.getContentLength() < 0) { //不知道总长度 以连接错误为准
                seg.setState(worker.getErrorCode() == 0 ? Segment.State.SUCCESS : Segment.State.FAILED);
            } else {
                seg.setState(seg.isComplete() ? Segment.State.SUCCESS : Segment.State.FAILED);
            }
        }
        // If every segment is complete, the size check is skipped. Otherwise the last worker to
        // end settles the task, pausing if a pause was requested and checking sizes if not.
        if (segmentManager.isComplete()) {
            log("onWorkerIoComplete", "all segment wrote complete, cur worker:" + worker);
            handleTaskFinished(false);
            stopWorkers();
        } else if (activeSegmentCount == 0) {
            log("onWorkerIoComplete", "no workers, handleTaskFinished task state:" + state);
            if (state == DownloadTaskState.TO_PAUSE) {
                switchToPause();
            } else {
                handleTaskFinished(true);
            }
        }
    }


    /**
     * Every method except shouldInterceptWorkerRetry is reached through posts to the main-looper
     * handler. shouldInterceptWorkerRetry is called directly from the worker-failure path.
     */
    public interface TaskCallback {
        void onTaskFailed(DownloadTask2 task);

        void onTaskFinished(DownloadTask2 task);

        void onProgress(DownloadTask2 task, int speed);

        void onRetryCountChanged(DownloadTask2 task, int count);

        boolean shouldInterceptWorkerRetry(DownloadTask2 task, DownloadWorker worker, int errCode);

        void onTaskStarted(DownloadTask2 task);
    }

    /**
     * Posts the shared notifier rather than allocating a new one for each change.
     */
    @Override
    public void onSpeedChanged() {
        handler.post(progressNotifier);
    }

    private void postTaskFailed() {
        handler.post(new ResultNotifyTask(this));
    }

    private void postTaskSucceeded() {
        handler.post(new FinishNotifyTask(this));
    }

    private void postRedirectUrl(String url) {
        handler.post(new NameWorkerTask(this, url));
    }

    private void postProgress(int segType) {
        handler.post(new StatusWorkerTask(this, segType));
    }

    private void postStopCreate() {
        handler.post(new StartWorkerTask(this));
    }

    private void postPause() {
        handler.post(new CancelWorkerTask(this));
    }

    private void postReceiving() {
        handler.post(new TaskStartedNotifier(this));
    }

    private void postHttpResponse(boolean first, int statusCode, HashMap<String, String> headers) {
        handler.post(new HttpResponseNotifier(this, first, statusCode, headers));
    }

    private void postRetryScheduled() {
        handler.post(new RetryCountNotifier(this));
    }

    private void postReceivedData() {
        handler.post(new ReceivingNotifier(this));
    }

    /**
     * Produces "[Task][fun][taskId]" followed by msg; a null or empty msg is left out.
     */
    public void log(String fun, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("[Task]");
        sb.append("[");
        sb.append(fun);
        sb.append("]");
        sb.append("[");
        sb.append(taskId);
        sb.append("]");
        if (!TextUtils.isEmpty(msg))
            sb.append(msg);
        Logger2.logInfo(sb.toString());
    }

    /**
     * Reports only while RECEIVING and reads the speed at run time, not at post time.
     */
    class ProgressNotifier implements Runnable {
        @Override
        public void run() {
            if (state == DownloadTaskState.RECEIVING) {
                callback.onProgress(DownloadTask2.this, speedCalculator.getCurrentSpeed());
            }
        }
    }
}
