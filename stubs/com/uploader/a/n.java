// Stand-in for the file uploader SDK under the names some callers import (com.uploader.a); the uploader (a() = the manager, a(task, listener, handler) = uploadAsync).
package com.uploader.a;

import android.os.Handler;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

public class n {
    private static final n INSTANCE = new n();

    public static n a() {
        return INSTANCE;
    }

    public boolean a(final k task, final d listener, Handler handler) {
        return UploaderCreator.get().uploadAsync(task, new ITaskListener() {
            @Override
            public void onWait(IUploaderTask t) {
                listener.onWait(task);
            }

            @Override
            public void onStart(IUploaderTask t) {
                listener.onStart(task);
            }

            @Override
            public void onPause(IUploaderTask t) {
                listener.onPause(task);
            }

            @Override
            public void onResume(IUploaderTask t) {
                listener.onResume(task);
            }

            @Override
            public void onSuccess(IUploaderTask t, final ITaskResult result) {
                listener.onSuccess(task, new e() {
                    @Override
                    public String getBizResult() {
                        return result.getBizResult();
                    }

                    @Override
                    public String getFileUrl() {
                        return result.getFileUrl();
                    }
                });
            }

            @Override
            public void onFailure(IUploaderTask t, TaskError error) {
                listener.onFailure(task, new l(error));
            }

            @Override
            public void onCancel(IUploaderTask t) {
                listener.onCancel(task);
            }

            @Override
            public void onProgress(IUploaderTask t, int progress) {
                listener.onProgress(task, progress);
            }
        }, handler);
    }
}
