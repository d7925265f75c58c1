/*
 * Handles a doctor accepting or refusing a consultation order from the AhQuickReplayView panel in
 * the chat input area. The panel is built lazily in getView and stays hidden until show is called.
 * Accept and refuse clicks each log a tracking event; accept then either opens a confirmation
 * dialog, when configuration supplies confirmation text, or sends the configured accept text at
 * once. The accepted flag, set by SendMessageCallback after a successful send or by a
 * RefreshConvInfoEvent for the current session, turns later clicks into no-ops. Conversation info
 * arrives through EventBus events, received only after onResume has registered the component.
 */
package com.briretec.consult.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.config.ConfigManager2;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ConvInfoChangeEvent;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.view.AhQuickReplayView;
import com.briretec.consult.view.ConfirmAcceptDialog;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.model.ConversationInfo;
import com.taobao.selvodor.session.DoctorPrefs;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AcceptOrderComponent  implements AhQuickReplayView.QuickReplyListener, InputComponentApi {

    private ChatContext imContext;
    /**
     * Package-private so AcceptConfirmListener and DeclineConfirmListener can read its session id;
     * null until the first ConvInfoChangeEvent.
     */
    ConversationInfoVO conversationInfo;
    private Context context;
    private ConfirmAcceptDialog confirmDialog;
    /**
     * Package-private so SendMessageCallback can set it; once true, onAccept and onReject return
     * immediately, and nothing here sets it back to false.
     */
    boolean accepted;

    private AhQuickReplayView quickReplayView;

    public AcceptOrderComponent(Context context,ChatContext imContext) {
        this.imContext = imContext;
        this.context = context;
    }

    @Override
    public void show() {
        if(quickReplayView != null){
            quickReplayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (quickReplayView != null) {
            quickReplayView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the panel on the first call and makes this its click listener; later calls return
     * the same view. It starts GONE, so show must be called before it appears.
     */
    @Override
    public View getView() {
        if (quickReplayView == null) {
            quickReplayView = new AhQuickReplayView(context);
            quickReplayView.setItemClickListener(this);
            quickReplayView.setVisibility(View.GONE);
        }

        return quickReplayView;

    }

    /**
     * Ignored; conversation info reaches this component only through ConvInfoChangeEvent.
     */
    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public void onResume() {
        // The isRegistered check lets onResume run on every resume, since EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Unregistering only on destroy, not on pause, keeps events arriving while the screen is
     * paused.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onReject() {
        // Refusing after acceptance does nothing, not even tracking.
        if (accepted) {
            return;
        }
        Map<String, String> properties = new HashMap<>();

        if (conversationInfo != null) {
            properties.put("conversation_id", conversationInfo.getSessionId());
        }
        properties.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.im.accept_order_view.refuse", 
                "inquiryfast", properties);
        // Refusal is handed to the chat renderer's Consult.refuse route with an empty bundle;
        // without a chat context only the tracking event is logged.
        if (imContext != null) {
            Bundle bundle = new Bundle();
            imContext.getRenderer().route("Consult.refuse", bundle, null);
        }
    }

    /**
     * Marks the order accepted when the refreshed session is the current one, e.g. event sessionId
     * "s1" with current session "s1" sets accepted; another id, an empty id, or no conversation
     * yet leaves it unchanged.
     */
    public void onEventMainThread(RefreshConvInfoEvent event) {
        if (event == null || TextUtils.isEmpty(event.sessionId) || conversationInfo == null) {
            return;
        }
        if (event.sessionId.equals(conversationInfo.getSessionId())) {
            accepted = true;
        }
    }

    /**
     * Takes the payload as-is, with no session check, so a null payload clears conversationInfo.
     */
    public void onEventMainThread(ConvInfoChangeEvent event) {
        if (event == null) {
            return;
        }
        this.conversationInfo = event.data;

    }

    @Override
    public void onAccept() {
        if (accepted) {
            return;
        }
        Map<String, String> properties = new HashMap<>();

        if (conversationInfo != null) {
            properties.put("conversation_id", conversationInfo.getSessionId());
        }
        properties.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.im.accept_order_view.accept",
                 "inquiryfast", properties);
        // With confirmation text configured, sending waits for the dialog's confirm button;
        // otherwise the accept message goes out immediately.
        if (ConfigManager2.getInstance().hasConfirmAcceptText()) {
            showConfirmDialog();
        } else {
            sendAcceptMessage();
        }
    }

    /**
     * The dialog and its two listeners are built once and reused, so the content text is read from
     * configuration only on the first call. Confirm sits on the modify button and the back role on
     * the send button; the isShowing check prevents a second show while it is visible.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmAcceptDialog(context);
            confirmDialog.setModifyText("确认");
            confirmDialog.setSendText("返回");
            confirmDialog.setTitleText("确认接诊");
            confirmDialog.setContentText(ConfigManager2.getInstance().getConfirmAcceptText());
            confirmDialog.setOnSendListener(new DeclineConfirmListener(this));
            confirmDialog.setOnModifyListener(new AcceptConfirmListener(this));
        }
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
    }

    /**
     * Package-private so AcceptConfirmListener can call it. accepted becomes true only when
     * SendMessageCallback reports success, so a failed send leaves the order open to another
     * attempt; without a chat context nothing is sent.
     */
    final void sendAcceptMessage() {
        if (imContext == null) {
            return;
        }
        imContext.getMessageSender().sendTextMessage(ConfigManager2.getInstance().getAcceptText(), new SendMessageCallback(this));
    }
}
