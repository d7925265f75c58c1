// Stand-in for the UC downloader's worker factory: a worker for one segment of a task, on the
// task's url, with its retry limit and the server's range overlap.
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.impl.segment.Segment;

import java.io.File;

public class WorkerFactory {
    private int created;
    private int taskRetryCount;

    public DownloadWorker createWorker(Segment segment, CreateTaskInfo taskInfo, int maxRetry, File file,
                                       long contentLength, DownloadWorker.WorkerListener listener, int rangeOverlap) {
        DownloadWorker worker = new DownloadWorker(taskInfo.url, segment, taskInfo, maxRetry, file, contentLength, listener);
        worker.setFileOffset(rangeOverlap);
        if (taskRetryCount > 1) {
            // From the second task retry on, workers go back to the original url.
            worker.setRedirectApplied(true);
        }
        created++;
        return worker;
    }

    /** Notes a task retry (its error, the retry's number and wait) for the workers made next. */
    public void prepareRetry(int errorCode, int retryCount, int retryInterval) {
        taskRetryCount = retryCount;
    }

    /** Starts counting afresh: the next worker is a task's first again. */
    public void reset() {
        created = 0;
        taskRetryCount = 0;
    }
}
