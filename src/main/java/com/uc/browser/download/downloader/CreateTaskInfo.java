package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.DownloadTask2.TaskCallback;
import com.uc.browser.download.downloader.impl.FileNameResolver;
import com.uc.browser.download.downloader.impl.RetryPolicy;
import com.uc.browser.download.downloader.impl.segment.SegmentRecordFile;

import java.util.HashMap;

/**
 * Parameters for creating one download task. Most fields are public and are set directly after
 * construction.
 */
public class CreateTaskInfo {

    public ExistFileOperation existFileOperation;
    public HttpDefine.RequestMethod requestMethod;
    private int retryCount;
    public int maxSegments;
    public long fileSize;

    /**
     * The file is saved as savePath/fileName. Defaults are: reuse an existing file, GET, three
     * retries and maxSegments -1.
     */
    public CreateTaskInfo(String url, String savePath, String fileName) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.headers = new HashMap<>();
        existFileOperation = ExistFileOperation.REUSE;
        requestMethod = HttpDefine.RequestMethod.GET;
        retryCount = 3;
        maxSegments = -1;
    }

    /**
     * A zero or negative count is reset to 3 on read, so callers always get at least 1.
     */
    public int getRetryCount() {
        if (retryCount <= 0) {
            retryCount = 3;
        }
        return retryCount;
    }

    public enum ExistFileOperation {
        REUSE,          // 复用
        STOP_CREATE,    // 停止创建
        RECREATE,       // 重新创建
        RENAME          // 重命名
    }


    public String url;
    public String fileName;
    public String savePath;

    public int priority = 0;

    public HashMap<String, String> headers;
    public byte[] postData;

    public int connectTimeout;
    public int readTimeout;

    public TaskCallback callback;

    public String referer;


    public String md5;

    public SegmentRecordFile.SegmentRecordSource segmentInfo;
    /** Segment strategy type for the segment manager (0: the default one). */
    public int segmentStrategy;
    /** Task retry policy; null uses the task's default. */
    public RetryPolicy retryPolicy;
    /** Picks a new name for RENAME; null uses the default one. */
    public FileNameResolver fileNameResolver;
    /** Retries of each worker; negative uses the task's defaults. */
    public int workerRetryCount = -1;
    /** The url the server redirected the download to, once known. */
    public String redirectUrl;

    /**
     * At most maxSegments workers at a time; 3 while maxSegments is not set (-1 or 0).
     */
    public int getMaxWorkerCount() {
        return maxSegments > 0 ? maxSegments : 3;
    }
}
