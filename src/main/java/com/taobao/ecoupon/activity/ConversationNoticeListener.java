/*
 * Turns incoming IM notices into a task-complete popup. Only the last notice's content is parsed
 * as JSON and handed to the activity.
 */
package com.taobao.ecoupon.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;

import java.util.List;

class ConversationNoticeListener extends NoticeListener {
    final PortalActivity activity;

    ConversationNoticeListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        // Drops the whole batch while a task-complete dialog is already showing, so popups do not
        // stack.
        if (activity.taskCompleteDialog != null && activity.taskCompleteDialog.isShowing()) {
            return;
        }
        JSONObject object = JSON.parseObject(list.get(list.size() - 1).content);
        activity.showTaskCompletePop(object);
    }
}
