/*
 * Uploads a list of local files one at a time through the mtop FileUploadMgr and reports to a
 * Handler. mCurrentPosition indexes mUploadImgs and mMax holds its length. Each startUpload call
 * looks at the file at the current position and moves past empty paths. It then posts
 * UPLOAD_COMPLETE once the position is past the end, posts UPLOAD_SUCCESS when the path already
 * has an entry in mUploadedFile, or else queues a task whose callbacks go to the caller's
 * listener. Messages carry a DdtFileUploadRecord built from the current position, path and stored
 * result, and destroy() drops the path array and the result map.
 */
package com.taobao.selvodor.upload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.MotuHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * 连续上传任务
 */
@Deprecated
public class DdtFileUploadChain {
    /**
     * Same dispatch hook as in the other classes: when it is set, every method forwards to it.
     */
    public static transient IpChange $ipChange;
    private static final String TAG = "DdtFileUploadChain";
    /**
     * Biz code attached to every upload task this class queues.
     */
    private static final String sBIZCODE = "tdd";

    /**
     * Message.what codes for the Handler: positive values report progress and completion, negative
     * values are error codes.
     */
    public static final int UPLOAD_START = 10000;

    public static final int UPLOAD_PROCESS = 10001;

    public static final int UPLOAD_SUCCESS = 10002;

    public static final int UPLOAD_COMPLETE = 10003;

    public static final int UPLOAD_ERR_SID_INVALID = -10000;

    public static final int UPLOAD_ERR_FAILD = -12000;

    public static final int UPLOAD_ERR_TRYING = -13000;

    private String[] mUploadImgs;
    private Handler mHandler;
    /**
     * Maps a local file path to its upload result and is read by getUploadResult and sendMessage;
     * the constructors replace this first instance.
     */
    private Map<String, String> mUploadedFile = new HashMap<String, String>();

    // 当前正在上传的图片地址
    private String mCurrentFilePath = null;
    // 当前正在上传的图片端号
    private int mCurrentPosition = 0;
    //总片段数
    private int mMax = 0;
    //文件上传manger
    private FileUploadMgr mUpLoadManger = null;

    /**
     * Wraps a single path, so mMax is 1 even when the path is null or empty; startUpload then
     * skips it and posts UPLOAD_COMPLETE.
     */
    public DdtFileUploadChain(String filePath, Handler mainHandler) {
        String[] filePaths = new String[1];
        filePaths[0] = filePath;
        mUploadImgs = filePaths;
        mHandler = mainHandler;
        mCurrentPosition = 0;
        mMax = 1;
        mUploadedFile = new HashMap<String, String>();
    }

    public DdtFileUploadChain(String[] filePaths, Handler mainHandler) {
        // A null array becomes an empty one, giving mMax 0, so the first startUpload posts
        // UPLOAD_COMPLETE at once.
        filePaths = (filePaths == null ? (new String[0]) : filePaths);
        mUploadImgs = filePaths;
        mHandler = mainHandler;
        mCurrentPosition = 0;
        mMax = filePaths.length;
        mUploadedFile = new HashMap<String, String>();
    }

    /**
     * 判断是否需要上传
     */
    public boolean uploadCheck() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("uploadCheck.()Z", new Object[]{this })).booleanValue();
        }
        // Returns true as soon as any entry is non-null, and an empty string counts, even though
        // startUpload skips empty paths.
        boolean ret = false;
        if (mUploadImgs != null) {
            for (int i = 0; i < mUploadImgs.length; i++) {
                if (mUploadImgs[i] != null) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * 上传成功后得到图片链接地址
     */
    public String getUploadResult(String localFilePath) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getUploadResult.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, localFilePath });
        }
        // Returns null for a null path and for any path that has no stored result.
        if (localFilePath == null) {
            return null;
        }
        return mUploadedFile.get(localFilePath);
    }

    /**
     * 得到需要上传的数据
     */
    public String[] getUploadImages() {
        if (null != $ipChange) {
            return (String[]) $ipChange.ipc$dispatch("getUploadImages.()[Ljava/lang/String;", new Object[]{this });
        }
        return mUploadImgs;
    }

    public void startUpload(FileUploadBaseListener listener, String privateData) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("startUpload.(Lmtopsdk/mtop/upload/FileUploadBaseListener;Ljava/lang/String;)V", new Object[]{this, listener, privateData });
            return;
        }
        TBSdkLog.d(TAG, "start upload:" + (mCurrentPosition + 1) + "/" + mMax);
        // Cleared before any branch, so a completion message carries a null file path.
        mCurrentFilePath = null;

        // Once the position is at or past the end, the chain is done and the Handler gets
        // UPLOAD_COMPLETE with a record whose position equals mMax.
        if (mCurrentPosition >= mMax) {
            TBSdkLog.d(TAG, "all uploaded!");
            //上传完毕
            sendMessage(UPLOAD_COMPLETE, 100);
            return;
        }

        // Example: with paths {"", "/a.jpg"} at position 0, the empty entry moves the position to
        // 1 and the call runs again, queuing "/a.jpg". That second call goes through the
        // one-argument overload, so the next file is queued with null private data.
        if (TextUtils.isEmpty(mUploadImgs[mCurrentPosition])) {
            TBSdkLog.d(TAG, "no file,start upload next!");
            // 图片不存在,开始下一张
            mCurrentPosition = mCurrentPosition + 1;
            startUpload(listener);
            return;
        } else {
            mCurrentFilePath = mUploadImgs[mCurrentPosition];
        }
        // A path that already has a result is reported as UPLOAD_SUCCESS with that result. No task
        // is queued, the listener is not called and the position is not moved here.
        if (mUploadedFile.containsKey(mCurrentFilePath)) {

            TBSdkLog.d(TAG, "this file is uploaded! result:" + mUploadedFile.get(mCurrentFilePath));
            //该图片已经上传过
            sendMessage(UPLOAD_SUCCESS, 100);
            return;
        }
        // FileUploadMgr is fetched on the first real upload and reused after that.
        if (mUpLoadManger == null) {
            mUpLoadManger = FileUploadMgr.getInstance();
        }
        TBSdkLog.d(TAG, "uploading:" + mUploadImgs[mCurrentPosition]);
        //开始上传
        UploadFileInfo file = new UploadFileInfo();
        file.setFilePath(mUploadImgs[mCurrentPosition]);
        file.setBizCode(sBIZCODE);
        file.setPrivateData(privateData);//for userdefine
        // Each callback of the queued task is passed straight to this listener, so it must be
        // non-null once a task is queued.
        final FileUploadBaseListener uploadListener = listener;
        mUpLoadManger.addTask(file, new FileUploadBaseListener() {
            @Override
            public void onStart() {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onStart.()V", new Object[]{this });
                    return;
                }
                uploadListener.onStart();
            }

            @Override
            public void onProgress(int currentBytes) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, currentBytes });
                    return;
                }
                uploadListener.onProgress(currentBytes);
            }

            @Override
            public void onFinish(UploadFileInfo fileInfo, String response) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/UploadFileInfo;Ljava/lang/String;)V", new Object[]{this, fileInfo, response });
                    return;
                }
                uploadListener.onFinish(fileInfo, response);
            }

            @Override
            public void onError(String code, String msg, String info) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg, info });
                    return;
                }

                // This three-argument error is also reported through MotuHelper, with code,
                // message and info joined by "|", before the caller's listener is told.
                MotuHelper.getInstance().commitFail("IMAGE", "uploadError", "uploadError", "DdtFileUploadChain upload failed. " + code + "|" + msg + "|" + info);
                uploadListener.onError(code, msg, info);
            }

            @Override
            public void onError(String code, String msg) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg });
                    return;
                }
                uploadListener.onError(code, msg);
            }

            @Override
            public void onFinish(String response) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, response });
                    return;
                }
                uploadListener.onFinish(response);
            }
        });
    }


    /**
     * Overload that queues uploads with null private data.
     */
    public void startUpload(FileUploadBaseListener listener) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("startUpload.(Lmtopsdk/mtop/upload/FileUploadBaseListener;)V", new Object[]{this, listener });
            return;
        }
        startUpload(listener, null);
    }

    /**
     * 发送信息
     */
    private void sendMessage(int what, int process) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("sendMessage.(II)V", new Object[]{this, what, process });
            return;
        }

        // The record gets process 100 and the current path's stored result, or null when no result
        // is stored.
        DdtFileUploadRecord mCurrentRecord = new DdtFileUploadRecord();
        mCurrentRecord.setLength(mMax);
        mCurrentRecord.setPosition(mCurrentPosition);
        mCurrentRecord.setFilePath(mCurrentFilePath);
        mCurrentRecord.setProcess(100);
        mCurrentRecord.setResultUrl(getUploadResult(mCurrentFilePath));
        // obtainMessage takes a Message bound to this handler, so mHandler must be non-null.
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.obj = mCurrentRecord;
        mHandler.sendMessage(msg);
    }


    /**
     * Error variant: the record has process 0 and the error text but no result URL.
     */
    private void sendError(int what, String errMsg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("sendError.(ILjava/lang/String;)V", new Object[]{this, what, errMsg });
            return;
        }
        DdtFileUploadRecord mCurrentRecord = new DdtFileUploadRecord();
        mCurrentRecord.setLength(mMax);
        mCurrentRecord.setPosition(mCurrentPosition);
        mCurrentRecord.setFilePath(mCurrentFilePath);
        mCurrentRecord.setProcess(0);
        mCurrentRecord.setErrMsg(errMsg);
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.obj = mCurrentRecord;
        mHandler.sendMessage(msg);
    }

    public void destroy() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("destroy.()V", new Object[]{this });
            return;
        }
        // Clears and drops the result map and the path array; mCurrentPosition and mMax keep their
        // values.
        if (mUploadedFile != null) {
            mUploadedFile.clear();
            mUploadedFile = null;
        }
        mUploadImgs = null;
    }

}
