// Stand-in for the file uploader SDK (com.uploader.export). There is no upload server: a task's file
// is copied into a local store (uploads/ under the temp dir) and reported as uploaded there.
package com.uploader.export;

public interface ITaskListener {
    void onWait(IUploaderTask task);

    void onStart(IUploaderTask task);

    void onPause(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onSuccess(IUploaderTask task, ITaskResult result);

    void onFailure(IUploaderTask task, TaskError error);

    void onCancel(IUploaderTask task);

    void onProgress(IUploaderTask task, int progress);
}
