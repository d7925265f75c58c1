/*
 * Lets the doctor recommend a second-level department in the chat. handleRequest finds the
 * conversation from the request bundle or the hosting chat activity, remembers its session id and
 * opens a DepartDialog. The dialog's selection listener builds a type 57 JSON card and posts it as
 * a SendMessageEvent for that session. A tracking event is sent on every request, carrying ids
 * only when a conversation with a session id was found.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.data.SecondDepartVO;
import com.briretec.consult.dialog.DepartDialog;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * ################################################################################
 * ### 功能：二级科室推荐
 * ### 提供方式：功能提供
 * ################################################################################
 */
public class RecommendDepartAction extends BasePagePlugin {

    /**
     * Session id of the conversation that last opened the dialog. The selection listener sends to
     * it and drops selections while it is empty.
     */
    private String sessionId = null;
    /**
     * Only the most recent dialog is kept. The older dialog's listener is cleared before the field
     * is replaced.
     */
    private DepartDialog dialog;

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (conversationInfoVO == null) {
            // This cast assumes the host context is a BaseConsultChatActivity whenever the bundle
            // has no conversation.
            conversationInfoVO = ((BaseConsultChatActivity) this.host.getContext()).getCurrentConversationInfo();
        }

        Map<String, String> utMap = new HashMap<>();
        if (conversationInfoVO != null && !TextUtils.isEmpty(conversationInfoVO.getSessionId())){
            sessionId = conversationInfoVO.getSessionId();
            if (dialog != null){
                dialog.clearListener();
            }
            dialog = new DepartDialog(host.getContext(), 2);
            dialog.setOnDepartSelectedListener(new RecommendDepartAction.DepartSelectListener());
            dialog.show();

            //ut
            utMap.put("patient_id", conversationInfoVO.getPatientId());
            utMap.put("doctor_id", conversationInfoVO.getDoctorId());
            utMap.put("session_id", conversationInfoVO.getSessionId());
            utMap.put("order_id", conversationInfoVO.getVisitId());
        }
        // utMap stays empty when no usable conversation was found, but the event is still tracked.
        UserTrack.trackEvent("a2ox2.IM.plus_panel.docrecommend", "fuzhen_rp", utMap);
        return true;
    }

    @Override
    public void onDestroy() {
        // Only the dialog's listener is cleared here; the dialog is not dismissed.
        if (dialog != null){
            dialog.clearListener();
        }
        super.onDestroy();
    }

    private class DepartSelectListener implements DepartDialog.OnDepartSelectedListener {
        @Override
        public void onDepartSelected(SecondDepartVO vo) {
            // Selections without a depart id, or made before a session id is known, are dropped
            // without closing the dialog.
            if (vo == null || TextUtils.isEmpty(vo.departId) || TextUtils.isEmpty(sessionId)) {
                return;
            }
            LogFacade.info(tag, "departName:" + vo.departName);

            if (dialog != null) {
                dialog.dismiss();
            }

            JSONObject jsonResult = new JSONObject();
            jsonResult.put("type", 57);
            jsonResult.put("data", buildRecommendPayload(vo));

            SendMessageEvent sendEvent = new SendMessageEvent();
            // The conversation id is built from "ALIDOC" and the stored session id, with content
            // type 101 and the JSON body serialized to a string.
            sendEvent.conversationId = new AHIMCid("ALIDOC", sessionId);
            sendEvent.contentType = 101;
            sendEvent.content = JSONObject.toJSONString(jsonResult);
            EventBus.getDefault().post(sendEvent);
        }

    }

    /**
     * Builds {"recommendDepart": {...}} with a fixed title. A null description or icon becomes an
     * empty string, while departName is put as is. For example, a department with id 12 and no
     * icon gives recommendDepart.departIcon "".
     */
    private JSONObject buildRecommendPayload(SecondDepartVO vo) {
        JSONObject recommendJson = new JSONObject();
        recommendJson.put("title", "医生推荐");
        recommendJson.put("departName", vo.departName);
        recommendJson.put("departId", vo.departId);
        recommendJson.put("departDescription", vo.departDescription == null ? "" : vo.departDescription);
        recommendJson.put("departIcon",vo.departIcon != null ? vo.departIcon : "");

        JSONObject data = new JSONObject();
        data.put("recommendDepart", recommendJson);
        return data;
    }
}
