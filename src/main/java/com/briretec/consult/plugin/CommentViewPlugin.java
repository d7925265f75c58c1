/*
 * Shows a CommentDialog for the conversation's visit, passing false as its third argument, and
 * returns true without using the callback.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.view.CommentDialog;
import com.taobao.diandian.util.AHLog;

public class CommentViewPlugin extends BasePagePlugin {

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        ConversationInfoVO convInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");

        new CommentDialog(mContext, convInfo.originData.visitId, false).show();
        return true;
    }

}
