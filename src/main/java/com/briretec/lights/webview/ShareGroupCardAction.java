/*
 * Page plugin that opens a share-selection page for the current group. It builds a route to
 * "/flutter/lights/share_select_page" carrying the conversation id, title, icon and a user id,
 * then jumps to it.
 */
package com.briretec.lights.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.lights.model.LightsConversationInfo;

public class ShareGroupCardAction extends BasePagePlugin {
    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback pluginCallback) {
        // Returns false, leaving the request unhandled, when there is no host or its conversation
        // is not a LightsConversationInfo.
        if (host == null || !(host.getConversationInfo() instanceof LightsConversationInfo)) {
            return false;
        }
        LightsConversationInfo conversationInfo = (LightsConversationInfo) host.getConversationInfo();
        if (conversationInfo != null && conversationInfo.conversationId != null && !TextUtils.isEmpty(conversationInfo.conversationId.cid)) {
            // Values are concatenated as they are, and userId takes the session's app key.
            String router = "/flutter/lights/share_select_page?" + "conversationId=" + conversationInfo.conversationId.cid +
                    "&conversationName=" + conversationInfo.conversationTitle +
                    "&iconUrl=" + conversationInfo.iconUrl +
                    "&userId=" + SessionInfo.getInstance().getAppKey() +
                    "&shareType=groupBusinessCard";
            if (!TextUtils.isEmpty(router)) {
                PageJumpUtil.jumpToActivity(host.getContext(), router);
            }
        }
        // True is returned even when no id was found and no jump happened.
        return true;
    }
}
