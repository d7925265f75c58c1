// Stand-in for the gateway client's upload thread pool; its threads are the project's PriorityThread.
package mtopsdk.mtop.upload.header;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadThreadPool {
    /** Settings of the pool's threads. */
    static class DialogActions {
        final int priority = Process.THREAD_PRIORITY_BACKGROUND;
    }

    private static final DialogActions CONFIG = new DialogActions();
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new PriorityThread(CONFIG, r, "mtop-upload");
        t.setDaemon(true);
        return t;
    });

    public static void submit(Runnable task) {
        POOL.execute(task);
    }
}
