/*
 * Runs the input area of a chat screen. It inflates one root layout and stacks an input bar view
 * over a feature panel, then gives both panels adapter listeners built around this component. It
 * also receives EventBus events that send messages, disable items, fill in text or start a quoted
 * reply. A soft-keyboard helper reports keyboard height only while the component is visible.
 * Outgoing text, links, templates and debug command sequences go through a MessageSender, so
 * setMessageSender must be called before anything is sent. onDestroy unregisters from EventBus and
 * drops any delayed sends still queued.
 */
package com.briretec.imuikit.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.briretec.client.uikit.R;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.im.callback.UploadCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.ActionEvent;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.ChatInputView;
import com.briretec.imuikit.contract.PanelListener;
import com.briretec.imuikit.callback.FeatureBeforeClickListener;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.event.IntegerPair;
import com.briretec.imuikit.event.TextIntHolder;
import com.briretec.imuikit.input.PanelSelectionListener;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.utils.KeyboardUtils;
import com.briretec.imuikit.utils.SoftKeyboardHelper;
import com.briretec.imuikit.utils.debug.DebugTemplateManager;
import com.briretec.imuikit.utils.debug.IMDebugMessageContent;
import com.briretec.imuikit.view.BottomPanelManager;
import com.briretec.imuikit.view.DefaultInputBarView;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;

import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputComponent implements InputComponentApi, SoftKeyboardHelper.SoftKeyboardListener {
    static String TAG = "InputComponent";
    protected ChatInputView contentPanel;
    protected PanelListener featurePanel;
    protected View rootView;
    protected LinearLayout container;
    protected MessageSender messageSender;
    protected PanelSelectionListener inputListener;
    boolean sending = false;
    private ChatContext conversationProvider;
    /**
     * Bound to the main looper. Delayed loop sends are posted here, and onDestroy clears them.
     */
    private Handler handler;
    /**
     * Its listener points at this component only while the component counts as visible. Otherwise
     * it is null, so keyboard callbacks stop.
     */
    private SoftKeyboardHelper activityHelper;
    private boolean visible = false;

    /**
     * A null input bar or panel is replaced by the default implementation.
     * chatContext.getContext() must be an Activity, or the cast for the keyboard helper throws
     * ClassCastException.
     */
    public InputComponent(ChatInputView inputView, PanelListener panelListener,
                          UIKitVoiceRecordingView voiceView, ChatContext chatContext) {
        if (inputView == null) {
            inputView = new DefaultInputBarView(chatContext, voiceView);
        }
        contentPanel = inputView;
        if (panelListener == null) {
            panelListener = new BottomPanelManager(chatContext);
        }
        featurePanel = panelListener;
        conversationProvider = chatContext;
        // Registration is what delivers the onEventMainThread handlers below. It lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
        handler = new Handler(Looper.getMainLooper());
        activityHelper = new SoftKeyboardHelper((Activity) chatContext.getContext());
        // Must come after the helper is created, because setupContentView ends in
        // updateVisible(true), which uses activityHelper.
        setupContentView(chatContext.getContext());
    }

    /**
     * The caller's listener is wrapped once, and the same proxy goes to both panels. Panel swaps
     * later reuse this stored proxy. If this method was never called, they pass null.
     */
    public void setInputListener(PanelSelectionListener inputListener) {
        this.inputListener = new ProxyInputListener(this, inputListener);
        contentPanel.setExtraPanelListener(this.inputListener);
        featurePanel.setPanelSelectionListener(this.inputListener);
    }

    /**
     * The first call inflates the layout with no parent. Later calls, made after a panel swap,
     * keep the root, empty the container and re-add the input bar first and the feature panel
     * second. Every call creates fresh adapter objects bound to this component, resets item states
     * and marks the component visible.
     */
    private void setupContentView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_input_component_layout, null);
            container = rootView.findViewById(R.id.uikit_input_component_container);
        } else {
            container.removeAllViews();
        }
        container.addView(contentPanel.getContentView());
        container.addView(featurePanel.getContentView());
        PanelCallbackAdapter panelCallback = new PanelCallbackAdapter(this);
        contentPanel.setPanelListener(panelCallback);
        featurePanel.setPanelCallback(panelCallback);
        MessageSendDelegate messageSendCallback = new MessageSendDelegate(this);
        contentPanel.setFeatureListener(messageSendCallback);
        featurePanel.setLocationListener(messageSendCallback);
        featurePanel.setTransferListener(new PanelActionListener(this));
        featurePanel.setRedPacketListener(new PanelPairListener(this));
        // The visibility listener is attached only when the input bar exposes an input view.
        if (contentPanel.getInputView() != null) {
            featurePanel.setVisibilityListener(new ContextActionListener(this, context));
        }

        initState();
        updateVisible(true);
    }

    /**
     * Any command type other than 0 to 3 falls through to a plain send. For example, ordinary text
     * such as "hello" goes to sendText unchanged.
     */
    void routeDebugMessage(UploadCallback callback, String text) {
        int commandType = DebugTemplateManager.getInstance().getCommandType(text);
        // 0 and 1 are loop commands, 2 and 3 send stored message templates
        switch (commandType) {
            case 2:
            case 3:
                sendDebugMessages(callback, text);
                break;
            case 0:
            case 1:
                sendLoopMessages(callback, text);
                break;
            default:
                sendText(callback, text);
                break;
        }
    }

    /**
     * "#sendAll", in any letter case, sends every stored template in the map's iteration order.
     * Any other text sends only the template named by the key taken from it. Each extension map is
     * copied into a new HashMap, or passed as null. An exception is logged and swallowed, which
     * also stops any templates not yet sent.
     */
    private void sendDebugMessages(UploadCallback callback, String text) {
        try {
            Map<String, IMDebugMessageContent> map = DebugTemplateManager.getInstance().getTemplates();
            if (map == null)
                return;
            if (text.equalsIgnoreCase("#sendAll")) {
                for (String key : map.keySet()) {
                    IMDebugMessageContent shortCut = map.get(key);
                    if (shortCut != null) {
                        HashMap<String, String> params = shortCut.extension != null ? new HashMap<>(shortCut.extension) : null;
                        sendContent(callback, shortCut.contentType, shortCut.content, params);
                    }
                }
            } else {
                String key = DebugTemplateManager.getInstance().extractTarget(text);
                IMDebugMessageContent shortCut = map.get(key);
                if (shortCut != null) {
                    HashMap<String, String> params = shortCut.extension != null ? new HashMap<>(shortCut.extension) : null;
                    sendContent(callback, shortCut.contentType, shortCut.content, params);
                }
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "debugSendMsg Error" + e.getMessage());
        }
    }

    /**
     * Text without the "#loop" prefix does nothing. After the 5-character prefix is removed, "A"
     * sends the 26 letters A to Z at once. Otherwise exactly three parts are required: a count, an
     * interval in seconds and a message. With parts "3", "1.5" and "hi", the code posts "hi1" at 0
     * ms, "hi2" at 1500 ms and "hi3" at 3000 ms. A number that fails to parse is caught and
     * logged.
     */
    private void sendLoopMessages(UploadCallback callback, @NonNull String text) {
        try {
            if (text.startsWith("#loop")) {
                text = text.substring(5);
                if (TextUtils.equals(text, "A")) {
                    for (char ch = 'A'; ch <= 'Z'; ch++) {
                        sendText(callback, String.valueOf(ch));
                    }
                } else {
                    String[] args = DebugTemplateManager.getInstance().extractParts(text);
                    if (args == null || args.length != 3)
                        return;
                    int count = Integer.parseInt(args[0]);
                    double interval = Double.parseDouble(args[1]);
                    String message = args[2];
                    for (int i = 1; i <= count; i++) {
                        // The loop counter is copied into an effectively final local so the lambda
                        // can capture it.
                        int index = i;
                        // The cast to long truncates fractional milliseconds.
                        handler.postDelayed(() -> sendIndexedMessage(callback, message, index), (long) (interval * 1000 * (i - 1)));
                    }
                }
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "loopSendMsg Error" + e.getMessage());
        }
    }

    private void sendIndexedMessage(UploadCallback callback, String message, int i) {
        sendText(callback, message + i);
    }

    /**
     * Input-bar item 1 and panel type 0 start disabled. Item 1 is enabled again when the keyboard
     * is shown.
     */
    private void initState() {
        contentPanel.setItemEnabled(1, false);
        disablePanel(0);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setContentPanel(ChatInputView chatInputView) {
        this.contentPanel = chatInputView;
        if (conversationProvider != null) {
            setupContentView(conversationProvider.getContext());
        }
        // setupContentView does not set the extra-panel listener, so the new input bar receives
        // the stored proxy here.
        chatInputView.setExtraPanelListener(inputListener);
    }

    public void setFeaturePanel(PanelListener panelListener) {
        this.featurePanel = panelListener;
        if (conversationProvider != null) {
            setupContentView(conversationProvider.getContext());
        }
        // As with the input bar, the new panel receives the stored proxy, which is null if
        // setInputListener was never called.
        panelListener.setPanelSelectionListener(inputListener);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        contentPanel.setConversationInfo(conversationInfo);
        featurePanel.setConversationInfo(conversationInfo);
    }

    /**
     * Events for another conversation are ignored, as are all events that arrive before a sender
     * is set. After each send, a WaitMessageArrivingEvent is posted.
     */
    public void onEventMainThread(SendMessageEvent event) {
        if (messageSender == null || !event.conversationId.equals(conversationProvider.getConversationInfo().conversationId)) {
            LogFacade.info(TAG, "SendMessageEvent params empty");
            return;
        }

        messageSender.sendMessage(event.contentType, event.content, new SendResultCallback(this));
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }

    @Override
    public void onResume() {
        if (contentPanel != null) {
            contentPanel.hideKeyboard();
        }
    }

    /**
     * The keyboard listener is attached again only when the component is currently visible.
     */
    @Override
    public void onStop() {
        if (visible) {
            activityHelper.setListener(this);
        }
    }

    /**
     * visible is left unchanged, so a later onStop can attach the listener again.
     */
    @Override
    public void onDetach() {
        activityHelper.setListener(null);
    }

    @Override
    public void onPause() {
        if (contentPanel != null) {
            contentPanel.showKeyboard();
        }
    }

    /**
     * removeCallbacksAndMessages(null) removes every pending loop send, so none fires after
     * teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        activityHelper.setListener(null);
        if (contentPanel != null) {
            contentPanel.clearInput();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            updateVisible(true);
        }
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            updateVisible(false);
        }
    }

    /**
     * The single place where the visible flag and the keyboard listener are changed together.
     */
    private void updateVisible(boolean show) {
        visible = show;
        activityHelper.setListener(visible ? this : null);
    }

    /**
     * Passes the keyboard height to the panel and enables item 1, which initState and the text and
     * reply handlers disable.
     */
    @Override
    public void onKeyboardShown(int height) {
        featurePanel.setPageSelected(true, height);
        contentPanel.setItemEnabled(1, true);
    }

    @Override
    public void onKeyboardHidden(int height) {
        featurePanel.setPageSelected(false, height);
    }

    /**
     * first names an input-bar item and second names a panel type. Either one may be null and is
     * then skipped. Both are only ever disabled here.
     */
    public void onEventMainThread(IntegerPair integerPair) {
        if (integerPair == null)
            return;
        if (integerPair.first != null) {
            contentPanel.setItemEnabled(integerPair.first, false);
        }
        if (integerPair.second != null) {
            disablePanel(integerPair.second);
        }
    }

    public void disablePanel(int type) {
        featurePanel.setPanelEnabled(type, false);
    }

    /**
     * Empty text is ignored. A count of 1 puts the text into the input; any other count shows it
     * as a placeholder.
     */
    public void onEventMainThread(TextIntHolder textHolder) {
        String text = textHolder.text;
        if (contentPanel != null && !TextUtils.isEmpty(text)) {
            contentPanel.setItemEnabled(1, false);
            if (textHolder.count == 1) {
                contentPanel.setText(text);
            } else {
                contentPanel.setPlaceholder(text);
            }
        }
    }

    public void setMessageSender(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void showPanelPages(int position, List<PanelPageFeatureVO> data) {
        featurePanel.showPanelPages(position, data);
    }

    public void onEventMainThread(ActionEvent event) {
        if (event == null) {
            return;
        }
        if (contentPanel != null) {
            // The payload's context is compared by reference with this component's ChatContext.
            // Replies raised from other chat screens therefore do nothing, as does a reply while
            // the input is not editable.
            if (contentPanel.isEditable() && event.payload != null && event.payload.imContext == conversationProvider) {
                contentPanel.setItemEnabled(1, false);
                contentPanel.showReply(event.payload);
                resolveSender(event.payload.ahimMessage);
            }
        }
    }

    /**
     * Looks up the quoted sender by conversation id and uid. The result reaches onSenderResolved
     * through a callback.
     */
    private void resolveSender(AHIMMessage ahimMessage) {
        if (ahimMessage == null
                || ahimMessage.sender == null
                || contentPanel == null) {
            return;
        }
        AHIMDBUserInfoCache.getInstance().queryUserInfo(ahimMessage.cid, ahimMessage.sender.uid,
                ahimdbUserInfo -> onSenderResolved(ahimMessage, ahimdbUserInfo));
    }

    /**
     * A null user record drops the mention. Otherwise the update is moved to the main thread
     * before the view is touched.
     */
    private void onSenderResolved(AHIMMessage ahimMessage, AHIMDBUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        MainThreadExecutor2.runOnMainThread(() -> applySender(ahimMessage, userInfo));
    }

    /**
     * Passes the sender's group nickname, role and domain to the input bar together with the
     * quoted message.
     */
    private void applySender(AHIMMessage ahimMessage, AHIMDBUserInfo userInfo) {
        contentPanel.sendMessage(ahimMessage, ahimMessage.sender.uid,
                userInfo.getRealGroupNickName(),
                ahimMessage.sender.getRole(),
                ahimMessage.sender.getDomain());
    }

    /**
     * Extensions are added first so they are attached to this text. The caller's callback reaches
     * the sender only inside a wrapper.
     */
    final void sendText(UploadCallback callback, String text) {
        addExtensions();
        messageSender.sendTextMessage(text, new SendCallbackWrapper(this, callback));
    }

    /**
     * Only the "replyCiteMessage" and "lights" keys are copied, and only when they are non-empty.
     * finishSend then tells the input bar that a send is happening. sendLink does not call this
     * method.
     */
    final void addExtensions() {
        Map<String, String> extras = contentPanel.getExtraParams();

        if (extras != null && !TextUtils.isEmpty(extras.get("replyCiteMessage"))) {
            messageSender.addExtension("replyCiteMessage", extras.get("replyCiteMessage"));
        }

        if (extras != null && !TextUtils.isEmpty(extras.get("lights"))) {
            messageSender.addExtension("lights", extras.get("lights"));
        }

        finishSend();
    }

    private void finishSend() {
        if (contentPanel != null) {
            contentPanel.onSend();
        }
    }

    boolean isLinkText(String text) {
        if (TextUtils.isEmpty(text)) {
            LogFacade.info(TAG, "sendMessage text empty");
            return false;
        }
        if (mtopsdk.common.util.h.c(text)) {
            LogFacade.info(TAG, "sendMessage text is blank");
            return false;
        }
        if (contentPanel.getExtraParams() != null && !TextUtils.isEmpty(contentPanel.getExtraParams()
                .get("replyCiteMessage"))) {
            return false;
        }

        String textLowerCase = text.toLowerCase();
        return textLowerCase.startsWith("https://") || textLowerCase.startsWith("http://")
                || textLowerCase.startsWith("www.");
    }

    final void sendLink(UploadCallback callback, String text) {
        messageSender.sendLinkMessage(text, new SendCallbackDelegate(this, callback));
    }

    /**
     * params may be null when the template has no extension.
     */
    private void sendContent(UploadCallback callback, int type, String content, HashMap<String, String> params) {
        messageSender.sendMessage(type, content, params, new SendMessageCallback(this, callback));
    }

    /**
     * Puts an @-mention of the user into the input bar (the same call applySender makes for a
     * replied-to sender, without a message). The role is passed as "1" when asked to, else null.
     */
    public void sendTextMessage(String uid, String nickName, String domain, boolean asRole) {
        if (contentPanel == null || TextUtils.isEmpty(uid)) {
            return;
        }
        contentPanel.sendMessage(null, uid, nickName, asRole ? "1" : null, domain);
    }

    /** Closes the soft keyboard of the input bar. */
    public void hideKeyboard() {
        if (contentPanel != null) {
            // Uses the chat context's Context together with the input bar's input view.
            KeyboardUtils.hideKeyboard(conversationProvider.getContext(), contentPanel.getInputView());
        }
    }

    public void setPlaceholderText(CharSequence hintText) {
        if (contentPanel == null) {
            return;
        }
        contentPanel.setInputText(hintText);
    }

    public void setSending(boolean status) {
        if (contentPanel == null) {
            return;
        }
        contentPanel.setSending(status);
    }

    public void showDialog(String title, String content, String actionText, boolean actionTextRed) {
        contentPanel.showDialog(title, content, actionText, actionTextRed);
    }

    public void setBusy(boolean status) {
        if (contentPanel == null) {
            return;
        }
        contentPanel.setBusy(status);
    }

    /**
     * Only the feature panel is given the saved state.
     */
    public void restoreState(Bundle savedInstanceState) {
        featurePanel.restoreState(savedInstanceState);
    }

    public void setFeatureBeforeClickListener(FeatureBeforeClickListener listener) {
        // The listener is registered on the feature panel through setEmotionListener; the input
        // bar is not given it.
        featurePanel.setEmotionListener(listener);
    }

    public void setFeatureExposureListener(FeatureExposureListener featureExposureListener) {
        // Registered on the feature panel through setMediaListener.
        featurePanel.setMediaListener(featureExposureListener);
    }
}
