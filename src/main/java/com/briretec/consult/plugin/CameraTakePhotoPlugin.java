/*
 * Handles the take-photo action in a consult chat: it records a click event whose parameters
 * depend on whether the user is a doctor or a patient, opens the album picker, and sends each
 * chosen image as an IM message. Results reach the PluginCallback from the picker callbacks, not
 * from execute, which returns true at once. A single MessageSender is built lazily from the
 * hosting activity's launch arguments and reused until onDestroy clears it and cancels the picker.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.MessageSender;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

public class CameraTakePhotoPlugin extends BasePagePlugin {

    private Context getContext() {
        return mContext;
    }

    @Override
    public boolean execute(Bundle params, final PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        // conversationInfo only feeds the click-event parameters, but params itself is
        // dereferenced and must be non-null.
        ConversationInfoVO convInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (ConsultSdk.isDoctorRole()) {
           UTUtils.viewClick((BaseActivity) getContext(), "IM-Photoes", "im-quickly","photo", UTHelperUtils.getDoctorUTParamsFromConv(convInfo));
        } else {
           UTUtils.viewClick((BaseActivity) getContext(), "im_photo_clk", "photo", null, UTHelperUtils.getPatientUTParamsFromConv(convInfo));
        }

        AlbumHelper.getInstance().openAlbum(getContext(), new AlbumHelper.Callback() {

            @Override
            public void success(String[] paths) {
                // A null or empty selection is reported as HY_FAILED with message empty, the same
                // code a cancel gets but with a different message.
                if (paths == null || paths.length <= 0) {
                    if (callback != null) {
                        callback.onResult(PagePluginResult.error("HY_FAILED", "empty"));
                    }
                    return;
                }
                AHLog.Logd(TAG, "AlbumHelper", paths);
                for (String path : paths) {
                    // The text after the last dot is the image type, so /x/a.b.jpg gives jpg; with
                    // no dot, lastIndexOf returns -1 and the whole path is used.
                    int index = path.lastIndexOf(".");
                    String type = path.substring(index + 1);
                    sendImageMessage(path, type);
                }
                // Success is reported once the sends are started, not when they finish; a failed
                // send only shows a toast.
                if (callback != null) {
                    callback.onResult(PagePluginResult.success(new JSONObject()));
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.onResult(PagePluginResult.error("HY_FAILED", "cancel"));
                }
            }
        }, 9);
        return true;
    }

    private MessageSender mMessageSender;


    private void sendImageMessage(String path, String imageType) {
        // The sender is created on first use with the session, category, receiver and doctor ids
        // from the launch arguments, so later images reuse those ids.
        if (mMessageSender == null) {
            String cid = getArgs().getString("sessionId");
            String doctorId = getArgs().getString("doctorId");
            String patientId = getArgs().getString("receiverId");
            String categoryCode = getArgs().getString("categoryCode");
            mMessageSender = new MessageSender(cid, categoryCode, patientId, doctorId);
        }
        mMessageSender.sendImageMessage(path, imageType, new AHIMMsgSendMsgListener() {
            @Override
            public void OnSuccess(AHIMMessage ahimMessage) {
                dismissLoading();

            }

            @Override
            public void OnFailure(AHIMError ahimError) {
                if (ahimError != null && !TextUtils.isEmpty(ahimError.reason)) {
                    MessageUtils.showToast(ahimError.developerMessage + "|" + ahimError.reason);
                }

            }
        });
        // 发送图片后发送等待消息事件
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }

    @Override
    public void onDestroy() {
        mMessageSender = null;
        AlbumHelper.getInstance().cancel();
        super.onDestroy();
    }
}
