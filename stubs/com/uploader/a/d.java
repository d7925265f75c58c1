// Stand-in for the file uploader SDK under the names some callers import (com.uploader.a); the task listener (ITaskListener).
package com.uploader.a;

public interface d {
    void onWait(k task);

    void onStart(k task);

    void onPause(k task);

    void onResume(k task);

    void onSuccess(k task, e result);

    void onFailure(k task, l error);

    void onCancel(k task);

    void onProgress(k task, int progress);
}
