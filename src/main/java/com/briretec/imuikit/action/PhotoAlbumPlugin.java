/*
 * Opens the album picker for up to 9 images tinted with the primary color, and sends each chosen
 * image through the host's message sender, posting a WaitMessageArrivingEvent after each send.
 */
package com.briretec.imuikit.action;

import android.os.Bundle;

import com.briretec.client.ui.R;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.taobao.alijk.album.helper.AlbumHelper;

import de.greenrobot.event.EventBus;

public class PhotoAlbumPlugin extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        AlbumHelper.getInstance().openAlbum(host.getContext(), new PhotoAlbumCallback(this, callback), 9,
                host.getContext().getResources().getColor(R.color.ah_color_base_primary),
                false, false);

        return true;
    }

    void sendImage(String filePath, String format){
        // Does nothing, not even posting the event, when the host has no message sender.
        if(host.getMessageSender() == null){
            return;
        }

        host.getMessageSender().sendImageMessage(filePath, format, true, new PhotoSendCallback(this));
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }


}
