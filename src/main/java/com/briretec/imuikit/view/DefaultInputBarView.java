/*
 * Builds and drives a chat input bar: it inflates one layout, attaches small listener objects that
 * hold this bar as owner to its buttons, text field and voice recorder, and those listeners call
 * back into package-private methods here. The bar changes state through setItemEnabled (0 hides
 * the bar, 1 and 3 show text input, 2 shows hold-to-speak) and keeps the last state in barState,
 * which click handlers read. Each edit drives button swapping, height growth, typing-status
 * commands and an EventBus post. Text plus @-mention blocks are kept per conversation as a draft
 * in shared preferences: clearInput saves it and hideKeyboard restores it.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.dc.DCIMManager;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.ait.AitContactsModel;
import com.briretec.imuikit.ait.AitManager;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.briretec.imuikit.callback.MessageSendCallback;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ClickListener;
import com.briretec.imuikit.contract.ChatInputView;
import com.briretec.imuikit.contract.ReplyContentView;
import com.briretec.imuikit.data.InputDraftDO;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.event.StringHolder;
import com.briretec.imuikit.input.PanelCallback;
import com.briretec.imuikit.input.PanelSelectionListener;
import com.briretec.imuikit.input.VoiceRecordTouchListener;
import com.briretec.imuikit.model.ConversationInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultInputBarView implements ChatInputView {
    protected TextWatcher inputTextWatcher;
    protected View.OnFocusChangeListener focusChangeListener;

    protected ChatContext chatContext;
    protected View contentView;

    protected ViewGroup inputBarLayout;//整个输入栏容器布局
    protected ReplyContentView replyView;//展示回复引用内容的view
    protected ViewGroup consultReplyContainer;//回复引用view的容器
    protected ViewGroup customViewContainer;//自定义view容器
    protected LinearLayout inputBarContainer;//输入栏容器布局
    protected ViewGroup inputBarContentLayout;//输入文本框相关的容器
    protected ImageView switchButton;//语音切换按钮（按住说话/键盘）
    protected ImageView emoticonButton; //表情按钮
    protected ImageView moreButton;//发送更多消息按钮
    protected ImageView delimiterView;//分割线
    protected EditText editText;//输入文本框
    protected TextView holdToSpeakText;//按住说话
    protected ImageView sendButton;
    protected View shadowView;
    protected View topDividerView;//顶部分割线！
    protected TextWatcher aitWatcher;
    protected PanelCallback stateListener;
    protected PanelSelectionListener secondaryListener;
    protected MessageSendCallback messageSender;
    protected ClickListener listener;

    protected SendAudioRecordHelper voiceRecorder;

    protected UIKitVoiceRecordingView voiceRecordingView;

    /**
     * Last itemType passed to setItemEnabled; it stays 0 until the first call, and handleModeClick
     * compares it with 3 to decide whether a repeated click closes the panel.
     */
    protected int barState;//当前输入栏状态

    /**
     * Gate checked by setItemEnabled, handleModeClick and showDialog; only setSending changes it,
     * and only after applyEnabledState has run.
     */
    protected boolean enabled = true;//聊天是否置为不可输入状态

    /**
     * Panel mode last set through setMode or setTitleResource; value 3 makes updateEmoticonIcon
     * show the keyboard icon, and handleModeClick matches it against the clicked mode.
     */
    protected int emoticonMode;
    /**
     * True while the reply view reports a quoted reply on screen, through ReplyCiteStatusListener;
     * hasAttachments returns it.
     */
    protected boolean replyCiting = false;
    /**
     * Bound to the looper of the constructing thread; it delays ResetHintTask by 500 ms after each
     * recording stops, and clearInput removes a pending run.
     */
    private Handler handler = new Handler();
    private Runnable resetHintTask = new ResetHintTask(this);
    /**
     * Millisecond timestamp of the last typing command actually sent; paired with
     * lastTypingCommand to throttle repeats.
     */
    private long lastTypingTime;
    /**
     * Remembered so showTextInputMode does not bring back a delimiter that
     * setDelimiterVisible(false) hid.
     */
    private boolean delimiterVisible = true;

    /**
     * Starts false, so findViews hides the emoticon button until setEmoticonEnabled(true) is
     * called; updateEmoticonIcon does nothing while it is false.
     */
    private boolean emoticonEnabled;

    /**
     * Starts as UNKNOWN so the first TYPING or CANCEL command differs from it and passes the
     * throttle.
     */
    private AHIMConvTypingCommand lastTypingCommand = AHIMConvTypingCommand.CONV_TYPING_COMMAND_UNKNOWN;

    /**
     * chatContext must be assigned before setupContentView, because findViews reads
     * chatContext.getClient() for the add icon and the voice touch listener takes
     * chatContext.getContext().
     */
    public DefaultInputBarView(ChatContext context, UIKitVoiceRecordingView recordingView) {
        this.chatContext = context;
        this.voiceRecordingView = recordingView;
        setupContentView(context.getContext());
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Views must be found before the touch listener is attached to holdToSpeakText; the reply view
     * is created last and placed into consultReplyContainer.
     */
    private void setupContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_input_bar_layout, null);

        findViews();

        initVoiceRecorder();
        // The touch listener drives voiceRecorder from presses on the hold-to-speak label, so
        // initVoiceRecorder has to run before it is built.
        VoiceRecordTouchListener touchListener = new VoiceRecordTouchListener(chatContext.getContext(), voiceRecorder, holdToSpeakText, voiceRecordingView);
        holdToSpeakText.setOnTouchListener(touchListener);

        replyView = createReplyView();
        if (replyView != null) {
            // ReplyCiteStatusListener flips replyCiting, which hasAttachments reports.
            replyView.setOnStatusChangedListener(new ReplyCiteStatusListener(this));
        }

        setConsultReplyView(replyView);

        // The bar starts with no quoted reply shown.
        replyView.clearReply();

    }

    /**
     * Override point for subclasses; the returned view is put into consultReplyContainer and
     * receives showReply and clearReply calls.
     */
    protected ReplyContentView createReplyView() {
        return new ConsultReplyView(chatContext.getContext());
    }

    /**
     * Only a callback that is itself a View is shown; it replaces whatever was in
     * customViewContainer, and any other callback is ignored.
     */
    @Override
    public void setMentionListener(ChatCallback chatCallback) {
        if (customViewContainer != null) {
            if (chatCallback instanceof View) {
                customViewContainer.removeAllViews();
                customViewContainer.addView((View) chatCallback);
            }
        }
    }

    @Override
    public boolean isEditable() {
        return this.enabled;
    }

    /**
     * busy true makes the text-content area visible; false removes it with GONE.
     */
    @Override
    public void setBusy(boolean busy) {
        if (inputBarContentLayout != null) {
            inputBarContentLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTypingListener(ClickListener listener) {
        // A null listener keeps the previous one instead of clearing it.
        if (listener != null) {
            this.listener = listener;
        }

    }

    private void initVoiceRecorder() {
        voiceRecorder = new SendAudioRecordHelper(contentView.getContext());
        voiceRecorder.setListener(new VoiceRecordListener(this));
    }

    /**
     * Runs ResetHintTask 500 ms later on the handler's thread; VoiceRecordListener.onStop calls
     * this after each recording stops.
     */
    void scheduleHintReset() {
        handler.postDelayed(resetHintTask, 500);
    }

    /**
     * Hands a recording, as a file path and a length in seconds, to the send callback; nothing is
     * sent when no callback is registered or the text field was not found.
     */
    void sendVoiceMessage(String fileName, int length) {
        if (messageSender != null && editText != null) {
            messageSender.onStatusChanged(fileName, length, null);
        }
    }

    private void findViews() {
        inputBarLayout = (ViewGroup) contentView.findViewById(R.id.uikit_default_input_bar_input_bar_layout);
        consultReplyContainer = (ViewGroup) contentView.findViewById(R.id.uikit_default_input_bar_consult_reply_container);
        customViewContainer = (ViewGroup) contentView.findViewById(R.id.uikit_default_input_bar_custom_view_container);

        inputBarContainer = (LinearLayout) contentView.findViewById(R.id.uikit_default_input_bar_input_bar_container);
        inputBarContentLayout = (ViewGroup) contentView.findViewById(R.id.uikit_default_input_bar_input_bar_content_layout);

        switchButton = (ImageView) contentView.findViewById(R.id.uikit_default_input_bar_input_switch);
        emoticonButton = (ImageView) contentView.findViewById(R.id.uikit_default_input_bar_input_emoticon);
        moreButton = (ImageView) contentView.findViewById(R.id.uikit_default_input_bar_input_more);

        delimiterView = (ImageView)contentView.findViewById(R.id.uikit_default_input_bar_input_delimiter);
        // 输入框
        editText = (EditText)contentView.findViewById(R.id.uikit_default_input_bar_input_editText);
        // 语音模式
        holdToSpeakText = (TextView)contentView.findViewById(R.id.uikit_default_input_bar_input_radio_textview);
        sendButton = (ImageView)contentView.findViewById(R.id.uikit_default_input_bar_input_send);
        shadowView = contentView.findViewById(R.id.uikit_default_input_bar_input_bar_shadow);
        topDividerView = contentView.findViewById(R.id.uikit_default_input_bar_top_divider);

        // Every text change is routed through InputTextWatcher, which forwards it to aitWatcher
        // and then updates this bar.
        inputTextWatcher = new InputTextWatcher(this);
        editText.addTextChangedListener(inputTextWatcher);
        // Tracks the @-mentions typed into the input (kept with the draft); inputTextWatcher feeds it.
        aitWatcher = new AitManager(editText);

        focusChangeListener = new FocusChangeListener(this);
        editText.setOnFocusChangeListener(focusChangeListener);
        // 发送
        sendButton.setOnClickListener(new ConfirmClickListener2(this));
        // 切换至语音
        switchButton.setOnClickListener(new ToggleClickListener(this));
        // 表情
        emoticonButton.setOnClickListener(new ModeClickListener(this));
        // 添加加号，不可输入时按钮会变灰
        updateAddButtonIcon(enabled);
        // 更多
        moreButton.setOnClickListener(new MoreClickListener(this));
        // 点击输入框切换到文本输入
        editText.setOnClickListener(new VoiceModeClickListener(this));

        // emoticonEnabled is still false during construction, so the emoticon button starts hidden
        // here.
        if (!emoticonEnabled) {
            emoticonButton.setVisibility(View.GONE);
        }

        // Hides the shadow and zeroes the container margins, so the bar starts in its default
        // look.
        resetLayout();
    }

    // 根据输入内容发送输入状态
    void sendTypingStatus(CharSequence s) {
        // Nothing is sent when the config turns typing display off.
        if (!AHIMConfigManager.getInstance().isShowTypingEnabled()) {
            return;
        }
        // Empty text becomes a CANCEL command and any other text a TYPING command; both then pass
        // through the throttle in sendTypingCommand.
        sendTypingCommand(TextUtils.isEmpty(s) ? AHIMConvTypingCommand.CONV_TYPING_COMMAND_CANCEL : AHIMConvTypingCommand.CONV_TYPING_COMMAND_TYPING);
    }

    /**
     * Typing commands are only sent when the sender has exactly one receiver with a non-empty uid;
     * with zero or several receivers null comes back and nothing is sent.
     */
    private AHIMUserId getReceiverUser() {
        ArrayList<AHIMUserId> users = chatContext.getMessageSender().getReceiverUsers();
        if (users == null || users.size() != 1 || users.get(0) == null
                || TextUtils.isEmpty(users.get(0).uid)) {
            return null;
        }
        return users.get(0);
    }

    private void sendTypingCommand(AHIMConvTypingCommand type) {
        AHIMUserId receiver = getReceiverUser();
        if (receiver == null) {
            return;
        }

        // getTypingExpireInterval is multiplied by 1000 to compare with this millisecond clock;
        // with 5, a repeated TYPING within 5000 ms is dropped, while a switch to CANCEL is sent at
        // once.
        long t = System.currentTimeMillis();
        //相同状态发送间隔超过N秒或状态改变了才发送命令
        if (type != lastTypingCommand
                || t - lastTypingTime > AHIMConfigManager.getInstance().getTypingExpireInterval() * 1000) {
            // Timestamp and command are recorded only when a command is actually sent, so
            // suppressed calls do not extend the window.
            lastTypingCommand = type;
            lastTypingTime = t;
            chatContext.getClient().getConversationApi().sendTypingCommand(
                    chatContext.getConversationInfo().conversationId, receiver, type,
                    AHIMConvTypingMessageContent.CONV_TYPING_MESSAGE_TYPE_TEXT, null);
        }
    }

    private void updateEmoticonIcon() {
        if (!emoticonEnabled) {
            return;
        }
        // emoticonMode 3 shows the keyboard icon; every other mode shows the emoticon icon.
        if (emoticonMode == 3) {
            emoticonButton.setImageResource(R.drawable.ah_im_uikit_input_keyboard);
        } else {
            emoticonButton.setImageResource(R.drawable.ah_im_uikit_emoticon_icon);
        }
    }

    /** Sends the typed text (the send button). */
    public void sendInputText() {
        // Sends the raw text, whitespace included; messageSender must already have been set
        // through setFeatureListener.
        messageSender.onSent(this.getInputText(), null);
    }

    /**
     * Stores the flag that updateEmoticonIcon reads and shows or hides the button to match.
     */
    protected void setEmoticonEnabled(boolean enabled) {
        emoticonEnabled = enabled;
        if (enabled) {
            emoticonButton.setVisibility(View.VISIBLE);
        } else {
            emoticonButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void sendMessage(AHIMMessage message, String forIMDirect, String sendCommentGuide, String qrCode, String isAppend) {}

    protected void setDelimiterVisible(boolean visible) {
        delimiterVisible = visible;
        delimiterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles a panel. If the bar is already in state 3 with the same mode, it returns to text
     * input (state 1, listener told 1). Otherwise it enters state 3, which shows the text field
     * without notifying, and then reports mode to the panel listener. Example: the more button
     * passes 2, so a first click reports 2, and a second click goes back to text only if
     * emoticonMode has meanwhile been set to 2.
     */
    void handleModeClick(int mode) {
        if (!enabled) {
            return;
        }
        if (barState == 3 && emoticonMode == mode) {
            setItemEnabled(1, false);
        } else {
            setItemEnabled(3, false);
            if (stateListener != null) {
                stateListener.onPanelShown(mode);
            }
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        //不处理
    }

    /**
     * Replaces any existing child, so the container holds at most one reply view; a null view or a
     * missing container leaves it untouched.
     */
    public void setConsultReplyView(ReplyContentView versionReplyView) {
        if (consultReplyContainer != null && versionReplyView != null) {
            if (consultReplyContainer.getChildCount() > 0) {
                consultReplyContainer.removeAllViews();
            }
            consultReplyContainer.addView(versionReplyView.getContentView());
        }
    }

    /** Back to the default look (text input, panels closed). */
    @Override
    public void reset2() {
        resetLayout();
    }

    /**
     * The cast requires inputBarContainer's parent to be a FrameLayout; margins are zeroed on all
     * four sides.
     */
    protected void resetLayout() {
        //隐藏顶部阴影部分
        shadowView.setVisibility(View.GONE);

        FrameLayout.LayoutParams editTextParams = (FrameLayout.LayoutParams)inputBarContainer.getLayoutParams();
        editTextParams.setMargins(0, 0, 0, 0);
        inputBarContainer.setLayoutParams(editTextParams);
    }

    /**
     * 返回输入栏布局
     */
    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Nothing in this class makes inputBarLayout visible again once it is hidden here.
     */
    public void hideInputBar() {
        if (inputBarLayout == null) {
            return;
        }
        inputBarLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the bar to itemType: 0 hides the bar, 1 and 3 show text input, 2 shows
     * hold-to-speak. isInit true suppresses the panel-listener call; state 2 reports panel 0 and
     * state 3 reports nothing. barState takes any value passed, even outside 0-3, where nothing
     * else changes. While the bar is disabled the whole call, barState included, is skipped.
     */
    @Override
    public void setItemEnabled(int itemType, boolean isInit) {
        if (!enabled) {
            //输入框不可用时，什么都不用做
            return;
        }
        if (itemType == 0) {
            hideInputBar();
            if (stateListener != null && !isInit) {
                stateListener.onPanelShown(0);
            }
        } else if (itemType == 1) {
            showTextInputMode();
            if (stateListener != null && !isInit) {
                stateListener.onPanelShown(1);
            }
        } else if (itemType == 2) {
            showHoldToSpeakMode();
            if (stateListener != null && !isInit) {
                stateListener.onPanelShown(0);
            }
        } else if (itemType == 3) {
            showTextInputMode();
        }
        barState = itemType;
    }

    /**
     * Hides the text field and the send button and fixes the content height at 48 dp, the same
     * height updateInputHeight gives a one-line field.
     */
    private void showHoldToSpeakMode() {
        switchButton.setImageResource(R.drawable.ah_im_uikit_input_keyboard);
        switchButton.setContentDescription("切换成键盘输入");
        delimiterView.setVisibility(View.GONE);
        holdToSpeakText.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        setInputHeight(DensityUtils.dpToPx(contentView.getContext(), 48.0F));
    }

    /**
     * The delimiter comes back only if setDelimiterVisible allowed it; onInputTextChanged then
     * works out the height and whether send or more is shown from the current text.
     */
    private void showTextInputMode() {
        switchButton.setImageResource(R.drawable.ah_im_uikit_voice);
        switchButton.setContentDescription("切换成发送语音");
        if (delimiterVisible) {
            delimiterView.setVisibility(View.VISIBLE);
        }
        holdToSpeakText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        onInputTextChanged(editText.getText());
    }

    @Override
    public void setPanelListener(PanelCallback w) {
        this.stateListener = w;
    }

    @Override
    public void setExtraPanelListener(PanelSelectionListener w) {
        this.secondaryListener = w;
    }

    @Override
    public View getInputView() {
        if (editText != null) {
            return editText;
        }
        return null;
    }

    @Override
    public void setFeatureListener(MessageSendCallback y) {
        this.messageSender = y;
    }

    /**
     * Empty hook for subclasses; InputTextWatcher calls it after each edit with the text and the
     * start offset of the change, before the mention manager receives afterTextChanged.
     */
    protected void onInputChanged(CharSequence s, int changeStart) {
    }

    /**
     * Inserts at the cursor rather than replacing the text; null or empty text is ignored.
     */
    @Override
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText != null) {
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();
            editable.insert(index, text);
        }
    }

    /**
     * While the bar is disabled nothing happens. Otherwise it switches to text input, then
     * registers the mention unless accountId is already mentioned or equals the current user's own
     * uid.
     */
    @Override
    public void showDialog(String accountId, String okText, String cancelText, boolean isAll) {
        if (!this.enabled) {
            return;
        }
        setItemEnabled(1, false);
        //已经包含，或者自己
        if (((AitManager) aitWatcher).containsAitMember(accountId)
                || chatContext.getClient().getUserId().uid.equals(accountId)) {
            return;
        }
        ((AitManager) aitWatcher).addAitMember(accountId, okText, cancelText, isAll);
    }

    /**
     * Never returns null: an empty string comes back when the text field was not found.
     */
    public String getInputText() {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    /**
     * Replaces the whole text, not the hint, and moves the cursor to the end; text must not be
     * null because its length is read.
     */
    @Override
    public void setPlaceholder(String text) {
        if (editText == null) {
            return;
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }

    /**
     * Sets the hint shown while the field is empty; the typed text is left as it is.
     */
    @Override
    public void setInputText(CharSequence hint) {
        if (editText == null) {
            return;
        }
        editText.setHint(hint);
    }

    /**
     * Deletes what sits just before the cursor, treating value as an opening and closing marker
     * pair. If the text before the cursor ends with value.second and contains value.first,
     * everything from the last value.first up to the cursor is removed; otherwise one character
     * goes. Example: pair ("[", "]") with the cursor after "hi[ok]" (offset 6) finds "[" at 2 and
     * deletes 2-6, leaving "hi". A cursor at 0 deletes nothing.
     */
    @Override
    public void setPairValue(Pair<String, String> value) {
        int selection = editText.getSelectionStart();
        if (selection == 0) {
            return;
        }
        if (value == null) { //有可能误识别了 :]
            deleteText(selection - 1, selection);
            return;
        }
        String text = editText.getText().toString().substring(0, selection); //删除表情
        if (text.endsWith(value.second)) {
            int index = text.lastIndexOf(value.first);
            if (index != -1) {
                deleteText(index, selection);
                return;
            }
        }
        deleteText(selection - 1, selection);
    }

    /**
     * Stores emoticonMode without refreshing the icon, unlike setMode.
     */
    @Override
    public void setTitleResource(int name) {
        this.emoticonMode = name;
    }

    /**
     * Restores the saved draft on a later pass of the text field's message queue rather than
     * immediately.
     */
    @Override
    public void hideKeyboard() {
        editText.post(() -> restoreDraft());
    }

    /**
     * Clears the quoted reply, if a reply view exists.
     */
    @Override
    public void onSend() {
        if (replyView == null) {
            return;
        }
        replyView.clearReply();
    }

    @Override
    public void showKeyboard() {
        //发取消命令
        sendTypingCommand(AHIMConvTypingCommand.CONV_TYPING_COMMAND_CANCEL);
    }

    /**
     * Cancels and drops the recorder, so later VoiceRecordListener.onStop calls return early; then
     * removes a pending hint reset and saves the draft.
     */
    @Override
    public void clearInput() {
        if (voiceRecorder != null) {
            voiceRecorder.cancelRecording();
            voiceRecorder = null;
        }
        handler.removeCallbacks(resetHintTask);

        saveDraft();
    }

    /**
     * Builds one preference key per conversation and app: domain d, cid c and app key k give
     * SP_KEY_CACHE_INPUT_DRAFT_d_c_k. When any part is missing or empty it returns an empty
     * string, which saveDraft and restoreDraft treat as no draft storage.
     */
    private String getDraftKey() {
        if (chatContext != null && chatContext.getConversationInfo() != null
                && chatContext.getConversationInfo().conversationId != null) {
            String domain = chatContext.getConversationInfo().conversationId.domain;
            String conversationId = chatContext.getConversationInfo().conversationId.cid;
            String appKey = AppInfoHelper.getAppKey();
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(appKey)) {
                return "SP_KEY_CACHE_INPUT_DRAFT_" + domain + "_" + conversationId + "_" + appKey;
            }
        }
        return "";
    }

    /**
     * Reads the JSON draft and, if it has text, puts the text in the field and restores the
     * mention blocks and cursor position in AitManager; a parse failure is logged.
     */
    private void restoreDraft() {
        if (TextUtils.isEmpty(getDraftKey())) {
            return;
        }
        if (aitWatcher == null) {
            return;
        }
        String draftString = (String) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), getDraftKey(), "");
        if (TextUtils.isEmpty(draftString)) {
            return;
        }
        try {
            InputDraftDO draft = JSON.parseObject(draftString, InputDraftDO.class);
            if (!TextUtils.isEmpty(draft.text)) {
                // The watcher is detached while the draft text is set, so restoring sends no
                // typing command and AitManager does not treat the text as typed; for the same
                // reason the height is updated by hand below.
                this.editText.removeTextChangedListener(inputTextWatcher);
                this.setPlaceholder(draft.text);
                updateInputHeight();
                ((AitManager) aitWatcher).setAitContactsModel(AitContactsModel.createModelFromJson(draft.aitContactsModel));
                ((AitManager) aitWatcher).setCurPos(draft.text.length());
                this.editText.addTextChangedListener(inputTextWatcher);
            }
        } catch (Exception e) {
            LogFacade.error("DefaultInputBarView", "readDraftCache failed: " + e.getMessage());
        }
    }

    /**
     * Writes nothing when both the stored draft and the field are empty. Empty input over an
     * existing draft overwrites it with an empty string, and any other input is stored as JSON
     * holding the text and the mention blocks.
     */
    private void saveDraft() {
        if (TextUtils.isEmpty(getDraftKey())) {
            return;
        }
        if (aitWatcher == null) {
            return;
        }
        String currentDraft = (String) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), getDraftKey(), "");
        String uncommittedInput = getInputText();
        if (TextUtils.isEmpty(currentDraft) && TextUtils.isEmpty(uncommittedInput)) {
            return;
        }
        if (TextUtils.isEmpty(uncommittedInput)) {
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), getDraftKey(), "");
        } else {
            InputDraftDO draft = new InputDraftDO();
            draft.text = uncommittedInput;
            draft.aitContactsModel = ((AitManager) aitWatcher).getAitContactsModel().getAitBlocksJson();
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), getDraftKey(), JSON.toJSONString(draft));
        }
    }

    /**
     * 设置输入栏可用可禁用
     * @param enable 是否可用
     */
    @Override
    public void setSending(boolean enable) {
        if (this.enabled == enable) {
            //避免重复设置
            return;
        }
        // enabled still holds the old value while applyEnabledState runs, so setItemEnabled calls
        // made inside it see the previous state.
        applyEnabledState(enable);
        this.enabled = enable;
    }

    @Override
    public void showReply(ReplyContent model) {
        if (replyView == null) {
            return;
        }
        replyView.showReply(model);
    }

    //开始回复
    public void beginReplyCite() {
        replyCiting = true;
    }

    //结束回复
    public void endReplyCite() {
        replyCiting = false;
    }

    /**
     * Returns a new empty map when there is no reply view; otherwise it returns the reply view's
     * cite data.
     */
    @Override
    public Map<String, String> getExtraParams() {
        if (replyView == null) {
            return new HashMap<>();
        }
        return replyView.getReplyCiteMessage();
    }

    @Override
    public boolean hasAttachments() {
        return replyCiting;
    }

    /**
     * Mode 0 forces the more button and hides send whatever the text; mode 1 works both out from
     * the current text; other modes only update the emoticon icon.
     */
    @Override
    public void setMode(int mode) {
        this.emoticonMode = mode;

        updateEmoticonIcon();
        if (mode == 0) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            onInputTextChanged(editText.getText());
        }
    }

    /**
     * Called for every edit and on entering text mode. Blank or whitespace-only text shows the
     * more button, anything else shows send, and the full text is posted each time on the default
     * EventBus as a StringHolder.
     */
    public void onInputTextChanged(Editable s) {
        updateInputHeight();
        if (!TextUtils.isEmpty(s.toString()) && !s.toString().trim().isEmpty()) {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new StringHolder(s.toString()));
    }

    /**
     * Disabling forces the text-input layout, reports panel 0 to the listener and greys the icons;
     * enabling restores the normal icons. Either way the text field and the clickability of the
     * switch, emoticon and more buttons follow enable, while the send button is not touched here.
     */
    protected void applyEnabledState(boolean enable) {
        if (enable) {
            setItemEnabled(1, false);
            emoticonButton.setImageResource(R.drawable.ah_im_uikit_emoticon_icon);
            switchButton.setImageResource(R.drawable.ah_im_uikit_voice);

        } else {
            showTextInputMode();
            if (stateListener != null) {
                stateListener.onPanelShown(0);
            }
            emoticonButton.setImageResource(R.drawable.ah_im_uikit_emoticon_icon_grey);
            switchButton.setImageResource(R.drawable.ah_im_uikit_voice_grey);
        }
        updateAddButtonIcon(enable);

        editText.setEnabled(enable);
        switchButton.setClickable(enable);
        emoticonButton.setClickable(enable);
        moreButton.setClickable(enable);
    }

    /**
     * Picks the icon set by client type: a DCIMManager client gets the _ah drawables and any other
     * client the plain ones, each with a grey variant when disabled.
     */
    private void updateAddButtonIcon(boolean enable) {
        AHIMServiceProvider client = chatContext.getClient();
        if (enable) {
            if (client instanceof DCIMManager) {
                moreButton.setImageResource(R.drawable.ah_im_uikit_icon_add_ah);
            } else {
                moreButton.setImageResource(R.drawable.ah_im_uikit_icon_add);
            }
        } else {
            if (client instanceof DCIMManager) {
                moreButton.setImageResource(R.drawable.ah_im_uikit_icon_add_grey_ah);
            } else {
                moreButton.setImageResource(R.drawable.ah_im_uikit_icon_add_grey);
            }
        }
    }

    /**
     * Extra height in dp added to the wrapped lines in updateInputHeight; subclasses can override
     * it.
     */
    protected float getBaseHeightDp() {
        return 35;
    }

    protected void deleteText(int start, int end) {
        editText.getText().delete(start, end);
    }

    /**
     * One line keeps 48 dp. With more lines, the line count minus one, capped at 5, is multiplied
     * by the line height and the base dp is added. Example: 4 lines at 40 px with a base of 35 dp
     * at density 2 give 3 x 40 + 70 = 190 px, and 10 lines stop at 5 x 40 + 70 = 270 px.
     */
    private void updateInputHeight() {
        int lineHeight = editText.getLineHeight();
        int lineCount = editText.getLineCount();
        if (lineCount > 1) {
            lineCount--;
            int maxLines = 5;
            lineCount = (lineCount > maxLines) ? maxLines : lineCount;
            setInputHeight(lineHeight * lineCount + DensityUtils.dpToPx(contentView.getContext(), getBaseHeightDp()));
        } else {
            setInputHeight(DensityUtils.dpToPx(contentView.getContext(), 48.0F));
        }
    }

    /**
     * Skips setLayoutParams when the height is unchanged, so a keystroke that keeps the height
     * triggers no new layout request.
     */
    private void setInputHeight(int height) {
        ViewGroup.LayoutParams params = inputBarContentLayout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            inputBarContentLayout.setLayoutParams(params);
        }
    }

}
