// Stand-in for the gateway client's file upload listener.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int percent);

    /** Upload done; result is the address the server gave the file. */
    void onFinish(UploadFileInfo fileInfo, String result);

    void onError(String filePath, String errorCode, String errorMsg);

    /** Older form, not called by this stand-in. */
    void onFinish(String result);

    /** Older form, not called by this stand-in. */
    void onError(String errorCode, String errorMsg);
}
