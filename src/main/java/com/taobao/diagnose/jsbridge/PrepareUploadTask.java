/*
 * Prepares a local file for upload in three AsyncTask steps. On the UI thread, onPreExecute reads
 * localPath from the params JSON, checks the file exists and answers the callback. In the
 * background, the file is saved into the WindVane cache. The virtual URL and the cache path, which
 * is named after the URL's MD5, are then derived. Back on the UI thread, a success event carries
 * both values to the page.
 */
package com.taobao.diagnose.jsbridge;

import android.os.AsyncTask;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.utils.WVUtils;
import android.taobao.windvane.util.DigestUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.TaoLog2;

import java.io.File;

class PrepareUploadTask extends AsyncTask<Void, Void, Boolean> {

    final DiagnoseBridge bridge;
    final String params;
    final WVCallBackContext callback;
    /**
     * Set in onPreExecute and read in doInBackground. virtualUrl and cacheFilePath below go the
     * other way: set in the background and read in onPostExecute.
     */
    private String localPath;
    private String virtualUrl;
    private String cacheFilePath;

    PrepareUploadTask(DiagnoseBridge bridge, String params, WVCallBackContext callback) {
        this.bridge = bridge;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... paramts) {
        return copyToWebCache(paramts);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCopyFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            JSONObject feedbackParams = JSON.parseObject(params);
            // A missing key gives null, and new File(null) throws a NullPointerException. The
            // catch below turns that into a bare error.
            localPath = feedbackParams.getString("localPath");
            if(!new File(localPath).exists()){
                callback.error("file doesn't exist: " + localPath);
                return;
            }

            // Success is reported before the copy runs. The copy's own result reaches the page
            // only as the event fired in onCopyFinished.
            callback.success();
        } catch (Exception e) {
            callback.error();
        }
    }

    protected Boolean copyToWebCache(Void... paramts) {
        try{
            File localFile = new File(localPath);
            String filePath = WVUtils.saveBitmapToCache(localFile);
            virtualUrl = WVUtils.getVirtualPath(filePath);

            String md5 = DigestUtils.md5ToHex(virtualUrl);
            // The cache file is named by the hex MD5 of the virtual URL, under the WindVane cache
            // directory.
            cacheFilePath = WVCacheManager.getInstance().getCacheDir(true) + File.separator + md5;
        } catch(Exception e) {
            TaoLog2.error("DiagnoseBridge", "copy file to wv cache error.");
            return false;
        }

        return true;
    }

    protected void onCopyFinished(Boolean result) {
        super.onPostExecute(result);

        // When the copy failed, no event is fired and only a log line records it.
        if(result) {
            WVResult wvResult = new WVResult();
            wvResult.setSuccess();
            wvResult.addData("url", virtualUrl);
            wvResult.addData("localPath", cacheFilePath);
            // The event name is built by concatenation. Pages must listen for this exact string,
            // including its spelling.
            callback.fireEvent("DiagnoseBridge"+".Event.prepareUploadSuccesss", wvResult.toJsonString());
        }
    }
}
