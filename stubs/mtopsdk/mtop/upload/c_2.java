// Stand-in for the gateway client's file upload listener under its short name.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b_2;

public interface c_2 {
    void onStart();

    void onProgress(int percent);

    void onFinish(b_2 fileInfo, String result);

    void onError(String filePath, String errorCode, String errorMsg);

    void onFinish(String result);

    void onError(String errorCode, String errorMsg);
}
