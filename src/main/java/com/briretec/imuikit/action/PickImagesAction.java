/*
 * Opens the album with an AlbumPickCallback, which routes each picked image back into sendImage.
 */
package com.briretec.imuikit.action;

import android.os.Bundle;

import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.taobao.alijk.album.helper.AlbumHelper;

import de.greenrobot.event.EventBus;

public class PickImagesAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        AlbumHelper.getInstance().openAlbum(this.host.getContext(), new AlbumPickCallback(this, callback), 9);
        return true;
    }

    void sendImage(String imgPath, String imgType) {
        // With no message sender the image is dropped silently, and no WaitMessageArrivingEvent is
        // posted.
        if (this.host.getMessageSender() == null) {
            return;
        }
        this.host.getMessageSender().sendImageMessage(imgPath, imgType, true, new PluginSendCallback(this));
        // Posted once per image, after that image's send has been started.
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }
}
