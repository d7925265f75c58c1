/*
 * Click handler for the same-ask button on a question row. It first records an interact/sameask
 * click on the tracker with the app key, then, when the ConfigFlag service reports enabled, passes
 * the message to the provider's onFollowClicked.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;
import android.view.View;

import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.vo.ChatBoxQuestionMsgVO;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ConfigFlag;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

class QuestionSameAskClickListener implements View.OnClickListener {
    final QuestionMsgViewProvider provider;
    final Context context;
    final ChatBoxQuestionMsgVO msgVO;

    QuestionSameAskClickListener(QuestionMsgViewProvider msgViewProvider, Context context, ChatBoxQuestionMsgVO msgVO) {
        super();
        this.provider = msgViewProvider;
        this.context = context;
        this.msgVO = msgVO;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> props = new HashMap<>();
        props.put("user_id", AppInfoHelper.getAppKey());
        // The context is cast to BaseActivity for the tracker, so this listener needs to be
        // created with an activity of that type.
        LiveTracker.getInstance().trackClick((BaseActivity) context, "interact", "sameask", props);

        if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            this.provider.onFollowClicked(msgVO);
            return;
        }
        ServiceRegistry.getInstance().get(ConfigFlag.class);
        new LoginCallback2(this);
    }
}
