/*
 * Runs one upload on a background thread and blocks that thread until the uploader reports back or
 * 60 seconds pass. executeUpload starts either UcUploader or the generic uploader with a
 * TaskUploadListener. It then waits on the shared UploadResult, whose status the listener sets
 * before it notifies. deliverResult maps the final status onto the UploadCallback.
 * UploaderCallback adapts the generic uploader's task events to the listener.
 */
package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.upload.uc.UcUploader;
import com.taobao.diandian.util.LogFacade;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

public class UploadTask extends AsyncTask<UploaderParams, Void, UploadTask.UploadResult> {

    UploadCallback callback;
    /**
     * Shared monitor between this task and its TaskUploadListener; every status change and notify
     * happens while the lock is held.
     */
    final UploadResult result;

    UploadTask(UploadCallback callback) {
        this.callback = callback;
        result = new UploadResult();
    }

    @Override
    protected UploadResult doInBackground(UploaderParams... params) {
        return executeUpload(params);
    }

    @Override
    protected void onPostExecute(UploadResult result) {
        deliverResult(result);
    }

    protected UploadResult executeUpload(UploaderParams... params) {
        // The lock is held while the upload starts, so a listener running on another thread blocks
        // until wait() below releases the lock and its notify is not lost.
        synchronized (result) {
            if (result.status == -1) {
                // 上传已经被取消
                return result;
            }

            UploaderParams uploadParam = params[0];
            TaskUploadListener listener = new TaskUploadListener(this);

            // uploadType "1" routes to UcUploader with ossPath, bizId and bizType; any other
            // value, including null, goes to the generic uploader, with the params themselves as
            // the task.
            if (String.valueOf(1).equals(uploadParam.uploadType)) {
                UcUploader.getInstance().upload(uploadParam.ossPath, uploadParam.bizId, uploadParam.bizType, listener);
            } else {
                try {
                    UploaderCreator.get().uploadAsync(uploadParam, new UploaderCallback(uploadParam.filePath, listener), null);
                } catch (Exception e) {
                    LogFacade.error("AHIMUploader", "uploaderManager.uploadAsync failed:" + e.getMessage());
                    result.status = 2;
                    return result;
                }
            }

            try {
                // Waits at most 60 × 1000 ms = 60 s; an interrupt also ends the wait, and either
                // way a status still at 0 becomes 2 below.
                result.wait(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (result.status == 0) {
                // 超时
                result.status = 2;
            }
            return result;
        }
    }

    /**
     * Status 2 and -1 become failures with the messages "error" and "cancel", and 1 delivers the
     * uploaded file; a status of 0 cannot arrive from executeUpload, which turns it into 2.
     */
    protected void deliverResult(UploadResult result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result.status == 2) {
                callback.onFailure(new Exception("error"));
            } else if (result.status == -1) {
                callback.onFailure(new Exception("cancel"));
            } else if (result.status == 1) {
                callback.onSuccess(this.result.uploadedFile);
            }
        }
    }

    /**
     * 上传结果对象
     */
    class UploadResult {

        volatile int status = 0; // -1:cancel,0:uploading,1:success,2:error
        public UploadFileData uploadedFile; // 上传成功后的文件对象

    }

    /**
     * UploaderManager 异步上传 回调包装类
     */
    class UploaderCallback implements ITaskListener {

        private String path;
        private UploadListener listener;

        UploaderCallback(String localPath, UploadListener listener) {
            this.path = localPath;
            this.listener = listener;
        }

        @Override
        public void onWait(IUploaderTask task) {
            // 请求排队的回调
        }

        @Override
        public void onStart(IUploaderTask task) {
            // 请求开始的回调
        }

        @Override
        public void onPause(IUploaderTask task) {
        }

        @Override
        public void onResume(IUploaderTask task) {
        }

        @Override
        public void onSuccess(IUploaderTask task, ITaskResult response) {
            // 请求成功的回调
            LogFacade.warn("AHIMUploader", "UploaderTask success" + response.getBizResult());

            String ossBucketName = null;
            String ossObjectKey = null;
            try {
                // Success needs both ossBucketName and ossObjectKey in the biz-result JSON; a
                // parse error or a missing value reports failure instead, and only the object key
                // is kept, along with the local path and the response's file URL.
                JSONObject jsonObject = JSONObject.parseObject(response.getBizResult());
                ossBucketName = jsonObject.getString("ossBucketName");
                ossObjectKey = jsonObject.getString("ossObjectKey");
            } catch (Exception e) {
                LogFacade.error("AHIMUploader", "get Json data ossBucketName or ossObjectKey failed");
            }
            if (TextUtils.isEmpty(ossBucketName) || TextUtils.isEmpty(ossObjectKey)) {
                listener.onFailure(new Exception("ossBucketName or ossObjectKey is null"));
            } else {
                UploadFileData file = new UploadFileData();
                file.setPath(path); // path
                file.setObjectKey(ossObjectKey); // OssKey
                file.setOssUrl(response.getFileUrl());
                listener.onSuccess(file);
            }

        }

        @Override
        public void onFailure(IUploaderTask task, TaskError error) {
            // 请求失败的回调
            LogFacade.error("AHIMUploader", "UploaderTask failed:" + error.info);
            listener.onFailure(new Exception(error.info));
        }

        /**
         * A cancel is reported as an ordinary failure, so unless the result was already -1 the
         * listener sets 2 and the callback receives "error", not "cancel".
         */
        @Override
        public void onCancel(IUploaderTask task) {
            // 请求被cancel的回调.
            listener.onFailure(new Exception("cancel the task"));
        }

        @Override
        public void onProgress(IUploaderTask task, int progress) {
            // The integer progress is widened to a double unchanged.
            listener.onProgress(progress);
        }
    }

}
