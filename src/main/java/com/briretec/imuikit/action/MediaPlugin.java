/*
 * Runs the album flow for chat messages. handleRequest checks a dynamic library in one app
 * package, then requests a permission: a grant calls startAlbum through RecordPermissionGranted,
 * and a denial shows a toast. startAlbum reads the chat's original-image and folder-selector
 * settings, then opens MediaProcessor's album with a MediaAlbumCallback, which sends each chosen
 * item back through sendImage, sendImageWithNotify or sendVideo. Every send posts a
 * WaitMessageArrivingEvent and uses its own upload callback, which hides progress on success.
 */
package com.briretec.imuikit.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.im.AHIMConfigManager;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.constant.AlbumContentMode;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dynamicso.DySoManager;
import com.taobao.selvodor.dynamicso.DySoState;

import de.greenrobot.event.EventBus;

/**
 * Picks images and videos from the album and sends them as messages
 */
public class MediaPlugin extends BasePagePlugin{


    /**
     * Static, so it is shared by every MediaPlugin instance. startAlbum clears it,
     * VideoEnabledCallback may set it while the album is open, and MediaAlbumCallback reads it
     * when deciding whether to compress.
     */
    static boolean videoEnabled;


    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        DySoManager dySoManager = DySoManager.getInstance();
        DySoState dySoState = dySoManager.getSoState("LLVO");
        // In one specific application package the album needs the LLVO library loaded. When it is
        // not loaded, a toast is shown, a parameter-error failure is delivered, and the method
        // still returns true.
        if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(), "com.mellazo.user") && dySoState != DySoState.LOADED) {
            MessageUtils.showToast("");
            if (callback != null) {
                PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_PARAM_ERR", "media llvo so not loaded"));
            }
            return true;
        }

        PermissionHelper.newTask(GlobalConfig.getApplication(),
                new String[]{})
                .setGrantedCallback(new RecordPermissionGranted(this, callback))
                .setDeniedCallback(new PermissionDeniedToast(this))
                .startRequest();
        return true;
    }

    void startAlbum(PluginCallback callback) {
        boolean isOriginalImageMode = false;

        // Conversation type 1 reads the single-chat original-image setting; any other type reads
        // the group-chat one.
        if (1 == host.getConversationInfo().conversationType) {
            isOriginalImageMode = AHIMConfigManager.getInstance().isOriginalImageSingleChatEnabled();
        } else {
            isOriginalImageMode = AHIMConfigManager.getInstance().isOriginalImageGroupChatEnabled();
        }

        // The video-enabled listener is passed only in original-image mode; without it,
        // videoEnabled stays false after the reset below.
        MediaProcessor.BooleanCallback videoEnabledCallback = null;
        if (isOriginalImageMode) {
            videoEnabledCallback = new VideoEnabledCallback(this);
        }
        videoEnabled = false;

        boolean showFolderSelector = false;
        if (host != null && host.getConversationInfo() != null && host.getConversationInfo().conversationId != null) {
            String domain = host.getConversationInfo().conversationId.domain;
            showFolderSelector = AHIMConfigManager.getInstance().isAlbumFolderSelectorEnabled(domain);
        }
        MediaProcessor.startAlbum(host.getContext(), 9, 5, new MediaAlbumCallback(this, isOriginalImageMode, callback),
                showFolderSelector, videoEnabledCallback, getContentMode());

    }

    protected AlbumContentMode getContentMode() {
        return AlbumContentMode.CONTENT_MODE_BOTH;
    }

    void sendImage(String filePath, String format, boolean original) {
        if(host.getMessageSender() == null){
            return;
        }

        host.getMessageSender().sendImageMessage(filePath, format, original, new MediaImageSendCallback(this));
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }
    void sendImageWithNotify(String filePath, String format){
        if(host.getMessageSender() == null){
            return;
        }

        host.getMessageSender().sendImageMessage(filePath, format, true, new AlbumImageSendCallback(this));
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }

    final void sendVideo(String videoPath, String format) {
        if(host.getMessageSender() == null){
            return;
        }

        host.getMessageSender().sendVideoMessage(videoPath, format, new MediaVideoSendCallback(this));
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }
}
