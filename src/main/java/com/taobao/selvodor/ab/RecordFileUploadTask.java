/*
 * Uploads one recorded file in the background and hands the outcome to NurseAudioRecordManager on
 * the main thread. doUpload copies the UploadParam fields into a fresh UploadResult, starts an
 * asynchronous upload with an UploadRequest and an UploadCallback, and then blocks on the result's
 * monitor for up to a minute. The callback sends success to handleUploadResult and failure to
 * handleUploadError. Each handler fills in the result under the same lock and calls notify to wake
 * the waiting thread. Whatever status the result holds when doUpload returns is passed through
 * onPostExecute to postResult.
 */
package com.taobao.selvodor.ab;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.diandian.util.LogFacade;
import com.uploader.a.d;
import com.uploader.a.e;
import com.uploader.a.k;
import com.uploader.a.l;
import com.uploader.a.n;

public class RecordFileUploadTask extends AsyncTask {

    private static final String TAG = "RecordFileUploadTask";

    private UploadParam uploadParam;

    /**
     * Runs on the AsyncTask worker thread. The lock on result is held from before the upload
     * starts until wait releases it. A callback arriving on another thread therefore cannot reach
     * its notify before the wait begins.
     */
    protected UploadResult doUpload(Object... objects) {
        LogFacade.warn(TAG, "doInBackground is called, uploadParam:" + JSONObject.toJSONString(uploadParam));
        final UploadResult result = new UploadResult();
        synchronized (result) {
            result.setOssPath(uploadParam.getOssPath());
            result.setFilePath(uploadParam.getFilePath());
            result.setIndex(uploadParam.getIndex());
            result.setOrderId(uploadParam.getOrderId());
            result.setStatus(0);
            result.setSource(uploadParam.getSource());

            String filePath = uploadParam.getFilePath();

            // Uses the text after the last dot as the file type, so "rec_3.mp3" gives "mp3". A
            // null path, or one without a dot, keeps "aac".
            String fileType = "aac";
            if (filePath != null && filePath.contains(".")) {
                fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
            }

            k uploadRequest = new UploadRequest(uploadParam.getOssPath(),
                    uploadParam.getFilePath(),
                    "briretec_nurse",
                    fileType);
            d callback = new UploadCallback(this, result);
            try {
                n.a().a(uploadRequest, callback, null);
            }
            catch (Exception e) {
                LogFacade.error(TAG, "uploaderManager.uploadAsync failed:" + e.getMessage());
                // If starting the upload throws, the method returns before waiting, with status
                // still 0.
                result.setErrorCause(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                result.setErrorMessage(e.getMessage());
                return result;
            }

            try {
                // Waits at most 60000 ms; a notify from one of the callback handlers ends the wait
                // early.
                result.wait(60000);
            }
            catch (InterruptedException e) {
                LogFacade.errorWithThrowable(TAG, "upload wait failed:", e);
            }

            // A status still at 0 here means no handler recorded an outcome, as after the timeout,
            // an interrupt or a cancel, so the result is counted as failed.
            if (result.getStatus() == 0) {
                result.setStatus(2);
            }

            return result;
        }
    }

    /**
     * Called from onPostExecute, so it runs on the main thread.
     */
    protected void postResult(UploadResult result) {
        NurseAudioRecordManager.getInstance().onFileUploadFinished(result);
    }

    public RecordFileUploadTask(UploadParam uploadParam) {
        this.uploadParam = uploadParam;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return doUpload(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((UploadResult)result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
    }

    /**
     * The task result's a() must parse as JSON holding a non-empty ossBucketName and a non-empty
     * ossObjectKey. A parse error leaves both null, so it takes the failure path below.
     */
    void handleUploadResult(UploadResult result, k iRequest, e iTaskResult) {
        LogFacade.warn(TAG, "UploaderTask iTaskResult" + JSONObject.toJSONString(iTaskResult));
        String ossBucketName = null;
        String ossObjectKey = null;
        try {
            JSONObject jsonObject = JSONObject.parseObject(iTaskResult.a());
            ossBucketName = jsonObject.getString("ossBucketName");
            ossObjectKey = jsonObject.getString("ossObjectKey");
        }
        catch (Exception e) {
            LogFacade.error(TAG, "get Json data ossBucketName or ossObjectKey failed");
        }

        if (TextUtils.isEmpty(ossBucketName) || TextUtils.isEmpty(ossObjectKey)) {
            LogFacade.error(TAG, "get ossBucketName or ossObjectKey failed");
            // A status of -1 is kept here, but the success path below turns it into 2. On both
            // paths notify wakes doUpload.
            synchronized (result) {
                if (result.getStatus() != -1) {
                    result.setStatus(2);
                    result.setErrorMessage("Missing ossBucketName or ossObjectKey");
                }
                result.notify();
            }
            return;
        }

        synchronized (result) {
            if (result.getStatus() != -1) {
                result.setStatus(1);
                // ossDir takes the requested oss path. The returned key is stored as the object
                // key and the b() value as the file URL.
                result.setOssDir(result.getOssPath());
                result.setOssObjectKey(ossObjectKey);
                result.setFileUrl(iTaskResult.b());
            }
            else {
                result.setStatus(2);
            }
            result.notify();
        }
    }

    void handleUploadError(UploadResult result, l iError) {
        synchronized (result) {
            // Unless status is -1, copies the error's a field as the cause and its c field as the
            // message, then marks the result failed.
            if (result.getStatus() != -1) {
                LogFacade.error(TAG, "upload error:" + iError.a + " " + iError.c);
                result.setErrorCause(iError.a);
                result.setErrorMessage(iError.c);
                result.setStatus(2);
            }
            result.notify();
        }
    }
}
