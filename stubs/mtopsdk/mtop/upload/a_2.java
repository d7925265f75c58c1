// Stand-in for the gateway client's do-nothing file upload listener under its short name.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b_2;

public class a_2 implements c_2 {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onFinish(b_2 fileInfo, String result) {
    }

    @Override
    public void onError(String filePath, String errorCode, String errorMsg) {
    }

    @Override
    public void onFinish(String result) {
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
    }
}
