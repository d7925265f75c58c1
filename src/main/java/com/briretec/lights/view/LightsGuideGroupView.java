/*
 * Inflates the group guide layout into itself and sends clicks on the jump button to
 * GuideGroupClickListener, passing this view and the context; it is also the chat content view,
 * and the conversation info it receives is ignored.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.client.res.R;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.model.ConversationInfo;

public class LightsGuideGroupView extends RelativeLayout implements ChatCallback {

    /**
     * Set only through setConversationId; nothing in this class reads it.
     */
    String conversationId;

    public LightsGuideGroupView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated in the constructor, so the jump button exists as soon as the view is built.
        inflate(context, R.layout.ah_lights_group_guide, this);
        View viewJumpGroup = this.findViewById(R.id.tv_jump_group);
        viewJumpGroup.setOnClickListener(new GuideGroupClickListener(this, context));
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public View getContentView() {
        return this;
    }
}
