/*
 * Opens red packet screens and a shared loading dialog. Clicks go through handleRedPacketClick,
 * which either jumps to the detail page at once or, for red packet id "0", shows the loading
 * dialog and queries the status with a RedPacketRequestCallback. That callback later closes the
 * dialog and picks the detail page or the receive dialog. getConversationType and
 * buildRedPacketExtra derive the page's conversation type and tracking parameters from the domain.
 */
package com.briretec.imuikit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.business.RedPacketBusiness;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.LifecycleCallback;

/**
 * Utilities for red packet pop dialogs.
 */
public class RedPacketDialogs {

    /**
     * Compared against the receiveStatus returned by the status query; RedPacketRequestCallback
     * uses receivedStatus to send the user straight to the detail page.
     */
    public static String receivingStatus = "receiving";
    public static String finishStatus = "finish";
    public static String expiredStatus = "expired";
    public static String unreceivedStatus = "unreceived";
    public static String receivedStatus = "received";

    /**
     * One dialog shared by all callers; showing a new one dismisses the previous one first.
     */
    private static AlertDialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(View.inflate(context, R.layout.ah_im_uikit_red_packet_loading, null));
        builder.setCancelable(true);
        loadingDialog = builder.create();
        loadingDialog.show();
        // The window size is set after show(), when the dialog's window is ready, which fixes the
        // width at 155dp while the height wraps the content.
        loadingDialog.getWindow().setLayout(DensityUtils.dp2px(context, 155.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns silently if any part of the chat context needed for navigation is missing. The
     * conversation cid is passed as both conversationId and sceneId, with tracking source "1".
     */
    public static void openRedPacketFromMessage(ChatContext chatContext, String redPacketId) {
        if (chatContext == null || chatContext.getContext() == null || chatContext.getConversationInfo() == null || chatContext.getConversationInfo().conversationId == null) {
            return;
        }
        String conversationId = chatContext.getConversationInfo().conversationId.cid;
        String domain = chatContext.getConversationInfo().conversationId.domain;

        JSONObject extra = new JSONObject();
        extra.put("groupid", conversationId);
        extra.put("groupname", chatContext.getConversationInfo().getConversationName());
        extra.put("categoryid", chatContext.getConversationInfo().getConversationCategoryId());
        extra.put("source", "1");

        RedPacketDialogs.openRedPacketPage(chatContext.getContext(), domain, conversationId, chatContext.getConversationInfo().conversationType,
            conversationId,
            redPacketId,
            extra.toJSONString());
    }

    public static void openRedPacketPage(Context context, String domain, String conversationId, int conversationType, String sceneId, String redPacketId, String extra) {
        // -1 is what getConversationType returns for an unrecognised domain, so those clicks open
        // nothing.
        if (conversationType == -1) {
            return;
        }
        PageJumpUtil.jumpToActivity(context, "/flutter/lights/red_packet_detail?"
                + "domain=" + domain
                + "&conversationId=" + conversationId
                + "&conversationType=" + conversationType
                + "&sceneId=" + sceneId
                + "&redPacketId=" + redPacketId
                + "&utParams=" + extra);
    }

    public static void openLuckRedPacket(Context context, String redPacketId, JSONObject queryBaseInfo, JSONObject domainParams, JSONObject redPacketParams , LifecycleCallback callback) {
        handleRedPacketClick(context, redPacketId , "luck" ,false ,  queryBaseInfo , domainParams , redPacketParams , callback);
    }

    /**
     * redPacketParams must be non-null, since it is read before the empty-id check. The page is
     * opened with redPacketParams' "redPacketId", not the redPacketId argument, which only picks
     * the path.
     */
    public static void handleRedPacketClick(Context context, String redPacketId, String type, boolean jumpToDetail, JSONObject queryBaseInfo, JSONObject domainParams, JSONObject redPacketParams , LifecycleCallback callback) {
        RedPacketBusiness business = new RedPacketBusiness();
        final String conversationId = redPacketParams.getString("conversationId");
        final String sceneId = redPacketParams.getString("sceneId");
        if (TextUtils.isEmpty(redPacketId)) {
            return;
        }
        // A "direction" click without jumpToDetail goes straight to the detail page; with id "0"
        // and a message id present it also reports the click as "CLICKED".
        if ("direction".equals(type) && !jumpToDetail) {  //跳到详情
            openRedPacketPage(context,domainParams.getString("domain"), conversationId, getConversationType( domainParams.getString("domain")),  sceneId, redPacketParams.getString("redPacketId") , buildRedPacketExtra(domainParams.getString("domain"), redPacketParams));
            if (redPacketId.equals("0") && !TextUtils.isEmpty(redPacketParams.getString("messageId"))) {
                business.updateRedPacketStatus(domainParams.getString("domain"), redPacketParams.getString("messageId"), conversationId, "CLICKED");
            }
            business.destroy();
            return;
        }
        // On the query path the callback owns the business object and destroys it after the status
        // response; the other paths destroy it here.
        business.setRemoteBusinessRequestListener(new RedPacketRequestCallback(callback , business , context , domainParams , conversationId , sceneId , redPacketParams));
        if(redPacketId.equals( "0")) {
            // The dialog is shown before the query starts so the callback's dismiss always has
            // something to close.
            RedPacketDialogs.showLoadingDialog(context);
            business.getRedPacketStatus(queryBaseInfo);
            if (!TextUtils.isEmpty(redPacketParams.getString("messageId"))) {
                business.updateRedPacketStatus(domainParams.getString("domain"), redPacketParams.getString("messageId"), conversationId, "CLICKED");
            }
        } else {
            RedPacketDialogs.openRedPacketPage(context,domainParams.getString("domain"), conversationId, getConversationType( domainParams.getString("domain")),  sceneId, redPacketParams.getString("redPacketId") , buildRedPacketExtra(domainParams.getString("domain"), redPacketParams));
            business.destroy();
        }
    }

    /**
     * Maps "ALIDOC_LIVE" to 3 and "LIGHTS_NEW" to 2; any other domain, null included, gives -1.
     */
    public static int getConversationType(String domain) {
        if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            return 3;
        } else if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            return 2;
        }
        return -1;
    }

    /**
     * "LIGHTS_NEW" gets group fields with source "1", "ALIDOC_LIVE" gets doctor and live fields
     * with source "2", and any other domain gives an empty JSON object.
     */
    public static String buildRedPacketExtra(String domain, JSONObject redPacketParams) {
        JSONObject extra = new JSONObject();
        if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            extra.put("source", "1");
            extra.put("groupid", redPacketParams.getString("conversationId"));
            extra.put("groupname", redPacketParams.getString("convName"));
            extra.put("categoryid", redPacketParams.getString("diseaseId"));
        } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            extra.put("source", "2");
            extra.put("doctor_id", redPacketParams.getString("doctor_id"));
            extra.put("live_id", redPacketParams.getString("sceneId"));
        }
        return extra.toJSONString();
    }
}
