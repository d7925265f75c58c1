/*
 * Thread that sets its own Android process priority from the shared config before running its
 * task.
 */
package mtopsdk.mtop.upload.header;

class PriorityThread extends Thread {
    final UploadThreadPool.DialogActions config;
    PriorityThread(UploadThreadPool.DialogActions config, Runnable runnable, String thName) {
        super(runnable,thName);
        this.config = config;
    }
    @Override
    public void run() {
        // Process.setThreadPriority(int) acts on the calling thread, so this must run inside run()
        // on the new thread, not in the constructor.
        android.os.Process.setThreadPriority(config.priority);
        super.run();
    }
}
