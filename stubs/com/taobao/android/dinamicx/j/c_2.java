// Stand-in for the card engine's background runner of async tasks.
package com.taobao.android.dinamicx.j;

import android.os.AsyncTask;

public class c_2 {
    @SafeVarargs
    public static <P> void a(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
