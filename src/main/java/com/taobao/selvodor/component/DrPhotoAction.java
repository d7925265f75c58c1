/*
 * Lets the user pick images from the album and sends each one as an image message in the
 * conversation. execute only opens the album, and the album callback starts one upload per path.
 * Each upload's completion listener passes the returned URL to the page container's message
 * sender. A loading indicator is shown before each upload starts and dismissed when that upload
 * completes or fails.
 */
package com.taobao.selvodor.component;

import android.content.Context;
import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.consult.upload.UploadFileManager;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.AHLog;

import java.io.File;

public class DrPhotoAction extends DrBaseAction {

    /**
     * Prefix of the remote object name built in uploadImageFile; the millisecond time and file
     * extension are appended to it.
     */
    private String ossSavePath = "diagnoseimages/android_upload_images_consult";
    private String bizType = "alihealthdoc";

    public DrPhotoAction(Context context, IDrPageContainer componentContainer) {
        super(context, componentContainer);
    }

    @Override
    public boolean execute(Bundle params, ActionCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        AlbumHelper.getInstance().openAlbum(mContext, new AlbumHelper.Callback() {
            @Override
            public void success(String[] imgPaths) {
                if (imgPaths != null && imgPaths.length > 0) {
                    AHLog.Logd(TAG, "AlbumHelper", imgPaths);
                    for (String filePath : imgPaths) {
                        uploadImageFile(filePath);
                    }
                }
            }

            @Override
            public void cancel() {
            }
        }, 1);
        // Returns true as soon as the album is opened, whether the user later picks images or
        // cancels, because the result arrives asynchronously.
        return true;
    }

    /**
     * A file is skipped, with only a toast, if the message sender is still busy sending when its
     * upload would start, so with several selected paths some may not be uploaded.
     */
    private void uploadImageFile(String path) {
        if (drPageContainer.getMessageSender().isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
            return;
        }
        showLoading();
        File file = new File(path);
        // The extension is the text after the last dot of the file name: for "a.b.jpg" lastIndexOf
        // gives 3 and substring(4) yields "jpg"; a name without a dot gives -1, so the whole name
        // is used.
        String extendName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        // Produces "<ossSavePath>_<currentTimeMillis>.<ext>", so two uploads in the same
        // millisecond with the same extension would get the same name.
        String ossFileName = String.format("%s_%s.%s", ossSavePath, System.currentTimeMillis(), extendName);
        UploadFileManager.OnUploadListener listener = new UploadFileManager.OnUploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpload(double presentage) {

            }

            @Override
            public void onError(Exception e) {
                dismissLoading();
            }

            @Override
            public void onCompleted(UploadFileData fileData) {
                // A null result is only logged and no message is sent, but the loading indicator
                // is still dismissed below.
                if (fileData != null) {
                    AHLog.Logd(TAG, "uploadImageFile success url:" + fileData.getUrl() + ",type:" + fileData.getType());
                    sendImageMessage(fileData.getUrl());
                } else {
                    AHLog.Logd(TAG, "uploadImageFile success empty");
                }
                dismissLoading();
            }
        };
        UploadFileManager.getInstance().uploadFile(ossFileName, file, bizType, extendName, listener, false);
    }

    private void sendImageMessage(String rawUrl) {
        drPageContainer.getMessageSender().sendImageMessage(rawUrl, new DrMessageSender.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
