// Stand-in for the file uploader SDK (com.uploader.export). There is no upload server: a task's file
// is copied into a local store (uploads/ under the temp dir) and reported as uploaded there.
package com.uploader.export;

import android.os.Handler;

public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);
}
