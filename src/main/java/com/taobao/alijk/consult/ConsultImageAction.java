/*
 * Lets the doctor pick an image from the album and send it into the consultation. execute opens
 * the album, and AlbumPickHandler passes each chosen path to uploadFile. ImageUploadHandler
 * receives the uploaded URL and calls sendPictureMessage, which sends it through the host's
 * message sender with a PictureSendCallback.
 */
package com.taobao.alijk.consult;


import com.taobao.selvodor.consult.ActionHandler;
import com.taobao.selvodor.consult.ConsultPageHost;
import android.content.Context;
import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

public class ConsultImageAction extends ActionHandler {
    private String uploadDir = "diagnoseimages/android_upload_images_consult";
    private String uploadBucket = "alihealthdoc";

    public ConsultImageAction(Context context, ConsultPageHost host) {
        super(context, host);
    }

    @Override
    public boolean execute(Bundle params, ResultCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);
        AlbumHelper.getInstance().openAlbum(context, new AlbumPickHandler(this), 1);
        return true;
    }

    final void uploadFile(String filePath) {
        // Uploads are refused while the host's sender is still sending a message, so a picture
        // cannot start while another send is in flight.
        if (host.getMessageSender().isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
            return;
        }
        onRequestError();
        File file = new File(filePath);
        // The extension is the text after the last dot, so photo.jpg gives jpg; a name without a
        // dot makes lastIndexOf return -1, so the whole name is used.
        String type = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        // The remote name is the upload prefix, an underscore, the current time in milliseconds, a
        // dot and the extension, so each upload gets a fresh name.
        String fileName = String.format("%s_%s.%s", uploadDir, System.currentTimeMillis(), type);
        ImageUploadHandler imageUploadHandler = new ImageUploadHandler(this);
        UploadFileManager2.getInstance().upload(fileName, file, uploadBucket, type, imageUploadHandler, false);
    }

    final void sendPictureMessage(String url) {
        host.getMessageSender().sendPicture(url, new PictureSendCallback(this));
    }
}
