package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.TaskCallback;
import com.uc.browser.download.downloader.impl.WriterConfig;
import com.uc.browser.download.downloader.impl.segment.SegmentRecordFile;

import java.util.HashMap;

/**
 * Parameters for creating one download task. Most fields are public and are set directly after
 * construction.
 */
public class CreateTaskInfo {

    public ExistFileOperation existOperation;
    public HttpDefine.RequestMethod requestMethod;
    private int retryCount;
    public int maxSegments;
    public long fileSize;

    /**
     * The third argument becomes savePath. Defaults are: reuse an existing file, GET, three
     * retries and maxSegments -1.
     */
    public CreateTaskInfo(String url, String fileName, String saveParty) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = saveParty;
        this.headers = new HashMap<>();
        existOperation = ExistFileOperation.REUSE;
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

    public WriterConfig writerConfig;

    public String md5;

    public SegmentRecordFile.SegmentRecordSource segmentInfo;
}
