// Stand-in for the gateway client's file upload listener that does nothing by itself.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListener implements FileUploadBaseListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String result) {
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
