// Stand-in for the image loader compat's scheduler under its obfuscated name (compat.n): the
// loader's background work runs on the task coordinator's pool.
package com.taobao.phenix.compat;

import java.util.concurrent.Executor;

public class n implements Executor {

    @Override
    public void execute(Runnable command) {
        com.taobao.android.task.a_2.a(command);
    }
}
