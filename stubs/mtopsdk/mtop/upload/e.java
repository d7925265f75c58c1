// Stand-in for the gateway client's file upload manager under its short name.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.b_2;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** Adds an upload task. */
    public void a(b_2 fileInfo, c_2 listener) {
        a(fileInfo, listener, true);
    }

    /** Adds an upload task; the flag says whether the listener is told on the main thread. */
    public void a(b_2 fileInfo, c_2 listener, boolean onMainThread) {
        FileUploadMgr.getInstance().addTask(fileInfo, new FileUploadBaseListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(int percent) {
                listener.onProgress(percent);
            }

            @Override
            public void onFinish(UploadFileInfo info, String result) {
                listener.onFinish((b_2) info, result);
            }

            @Override
            public void onError(String filePath, String errorCode, String errorMsg) {
                listener.onError(filePath, errorCode, errorMsg);
            }

            @Override
            public void onFinish(String result) {
                listener.onFinish(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        }, onMainThread);
    }
}
