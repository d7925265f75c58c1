/*
 * Wraps an inflated layout holding a single checkbox into a chat component. The ChatContext given
 * at construction supplies the Android context and, later, the current conversation used for
 * tracking. Checkbox clicks go to an AskQuestionClickListener built with this view.
 * trackCheckClick reports the box's state together with the conversation's group id, title and
 * type. Callers toggle visibility with show and hide and read or set the checked state directly.
 * getContentView hands the inner layout, not this view, to the chat framework.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.lights.model.LightsConversationInfo;

import java.util.HashMap;
import java.util.Map;

public class AskQuestionView extends RelativeLayout implements ChatCallback {
    /**
     * Kept so tracking reads whatever conversation the context holds at click time, not one
     * captured at construction.
     */
    private ChatContext host;
    private CheckBox checkBox;
    private RelativeLayout layout;

    public AskQuestionView(ChatContext chatContext) {
        super(chatContext.getContext());
        host = chatContext;
        initView(chatContext.getContext());
    }

    private void initView(Context context){
        inflate(context, R.layout.ah_lights_ask_question_view, this);

        layout = findViewById(R.id.ah_im_lights_ask_question_layout);
        checkBox = findViewById(R.id.ah_im_lights_ask_question_checkbox);
        checkBox.setOnClickListener(new AskQuestionClickListener(this));
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public View getContentView() {
        return layout;
    }

    /**
     * Package-visible and final, so classes in this package can call it.
     */
    final void trackCheckClick() {
        // Tracking applies only to lights conversations; a null or other kind of conversation
        // sends no event.
        if (!(host.getConversationInfo() instanceof LightsConversationInfo)) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("groupid", ((LightsConversationInfo)host.getConversationInfo()).conversationId.cid);
        args.put("groupname", ((LightsConversationInfo)host.getConversationInfo()).conversationTitle);
        args.put("categoryid", String.valueOf(((LightsConversationInfo)host.getConversationInfo()).conversationType));
        // The event name is picked from the state after the click: checked gives the select event,
        // unchecked the cancel event.
        UserTrack.trackEvent(checkBox.isChecked() ? "alihospital_app.chatflow.inputbox.askselect" : "alihospital_app.chatflow.inputbox.askcancel", "nativechatgroup", args);
    }

    public void show() {
        // Since initView runs in the constructor, layout is null only if the inflated view lacks
        // the expected id.
        if (null == layout) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (null == layout) {
            return;
        }
        layout.setVisibility(View.GONE);
    }

    public boolean getCheckStatus() {
        return checkBox.isChecked();
    }

    public void setCheckStatus(boolean checked) {
        checkBox.setChecked(checked);
    }
}
