/*
 * Shows a small tip at the lower right of a chat list, in one of two forms: a new-message hint or
 * a back-to-bottom hint. It also reports exposure and clicks to UserTrack. The three ToolbarView
 * calls only change two flags and then call refreshTip. refreshTip picks the text: the new-message
 * flag wins over showBottom, and with neither flag set the tip is hidden. Taps on the tip text go
 * to ViewTipCloseListener.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.ui.R;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.ToolbarView;
import com.briretec.imuikit.model.ConversationInfo;

import java.util.HashMap;
import java.util.Map;

public class RightBottomTipView implements ToolbarView {

    protected View rootView;
    protected TextView tipText;

    /**
     * showBottom is set by hideToolbar, hasNewMessage by showToolbar, and resetToolbar clears both
     * of them.
     */
    protected boolean showBottom = false;
    protected boolean hasNewMessage = false;
    protected ToolbarListener listener;

    private ChatContext conversationHolder;

    public RightBottomTipView(ChatContext holder) {
        this.conversationHolder = holder;
        inflateView(holder.getContext());
    }

    private void inflateView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_right_bottom_tip_layout, null);
        tipText = (TextView) rootView.findViewById(R.id.text);
        tipText.setOnClickListener(new ViewTipCloseListener(this));
    }

    final void onTipClick() {
        // listener is not null-checked, so setToolbarListener must run before the tip can be
        // tapped. Both listener methods are called on each tap, onMoreClicked first.
        listener.onMoreClicked();
        listener.onSearchClicked();
    }

    final void reportClick(View targetView, boolean isClicked) {
        // Tracking happens only when the holder, its conversation info and the conversation id are
        // all present; otherwise the call is silently skipped.
        if (conversationHolder != null
                && conversationHolder.getConversationInfo() != null
                && conversationHolder.getConversationInfo().conversationId != null) {
            Map<String, String> args = new HashMap<>();
            args.put("groupid", conversationHolder.getConversationInfo().conversationId.cid);
            args.put("groupname", conversationHolder.getConversationInfo().getConversationName());
            // The user id sent to tracking is the session's app key.
            args.put("userid", SessionInfo.getInstance().getAppKey());

            // A click sends a tap event and returns early; an exposure sends a different event
            // that is tied to targetView.
            if (isClicked) {
                UserTrack.trackEvent("alihospital_app.chatflow.toend.toendclk", "nativechatgroup", args);
                return;
            }
            UserTrack.trackExposure("alihospital_app.chatflow.toend.0", targetView, "nativechatgroup", args);
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void hideToolbar() {
        // This shows the back-to-bottom text unless a new-message flag is already set; in that
        // case the new-message text stays.
        showBottom = true;
        refreshTip();
    }

    @Override
    public void resetToolbar() {
        showBottom = false;
        // Clearing both flags makes refreshTip hide the tip.
        hasNewMessage = false;
        refreshTip();
    }

    @Override
    public void showToolbar() {
        // Only resetToolbar clears hasNewMessage, so later hideToolbar calls keep showing the
        // new-message text.
        hasNewMessage = true;
        refreshTip();
    }

    protected void refreshTip() {
        // Order matters here: the new-message check comes first, so it takes priority when both
        // flags are true.
        if (hasNewMessage) {
            rootView.setVisibility(View.VISIBLE);
            tipText.setText("有新消息");
        } else if (showBottom) {
            rootView.setVisibility(View.VISIBLE);
            tipText.setText("回到底部");
            // An exposure is reported every time this branch runs. For example, two hideToolbar
            // calls with no new message report it twice.
            reportClick(tipText, false);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToolbarListener(ToolbarListener listener) {
        this.listener = listener;
    }
}
