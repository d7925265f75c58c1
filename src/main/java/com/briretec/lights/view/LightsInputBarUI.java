/*
 * Chat input bar for lights conversations that adds @-mention handling, a 5000-character cap and
 * an optional ask-question mode to the default input bar. setupInputBar runs from the constructor.
 * It installs an AitManager as aitWatcher and, when questions are enabled, an AskQuestionView
 * whose visibility follows the input mode and the reply-cite state. On send, a checked question
 * goes out as an ask-question request, and its result returns through onSuccess or onError.
 * Otherwise, text with mentions is split into text and @ elements and batch-sent. While a question
 * request is pending, messageSender's enabled flag blocks further sends.
 */
package com.briretec.lights.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.AHIMMsgStructElementAt;
import com.briretec.im.model.AHIMMsgStructElementAtUserId;
import com.briretec.im.model.AHIMMsgTextContent;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.ait.AitBlock;
import com.briretec.imuikit.ait.AitManager;
import com.briretec.imuikit.ait.AitTextChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.view.DefaultInputBarView;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import com.briretec.lights.business.LightsRequestManager;
import com.briretec.lights.business.in.RequestAskQuestionBody;
import com.briretec.lights.business.in.RequestAskQuestionExtra;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.model.LightsConversationInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class LightsInputBarUI extends DefaultInputBarView implements AitTextChangeListener, RequestListener {

    private static String logTag = "LIGHTS_NEW";

    private boolean questionEnabled = false;

    /**
     * Created only when questionEnabled is true. Methods outside setup check it for null before
     * using it.
     */
    private AskQuestionView askQuestionView;

    /**
     * Created lazily by getAskQuestionRequest and destroyed in clearInput.
     */
    private LightsRequestManager askQuestionRequest;

    /**
     * The last mode passed to setMode. Modes 1 and 3 allow the question view to show, and mode 0
     * lets endReplyCite notify the listener.
     */
    private int inputMode;

    public LightsInputBarUI(ChatContext host, UIKitVoiceRecordingView voiceRecordingButton, boolean questionEnabled) {
        super(host, voiceRecordingButton);
        this.questionEnabled = questionEnabled;
        // Runs after questionEnabled is assigned, so setup sees the flag. Subclass overrides also
        // run here, before their own constructor bodies.
        setupInputBar(host);
    }

    protected void setupInputBar(ChatContext host) {
        setEmoticonEnabled(true);
        this.setDelimiterVisible(false);
        this.emoticonButton.setImageResource(R.drawable.ah_lights_input_bar_emoticon_icon);
        this.editText.setBackgroundResource(R.drawable.ah_lights_input_bar_edit_bg);

        // Base layout is 7 dp above and below with no side margins, plus 15 dp horizontal and 5 dp
        // vertical padding.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.editText.getLayoutParams();
        layoutParams.setMargins(0, DensityUtils.dip2px(host.getContext(), 7), 0, DensityUtils.dip2px(host.getContext(), 7));
        this.editText.setLayoutParams(layoutParams);
        this.editText.setPadding(
                DensityUtils.dip2px(host.getContext(), 15),
                DensityUtils.dip2px(host.getContext(), 5),
                DensityUtils.dip2px(host.getContext(), 15),
                DensityUtils.dip2px(host.getContext(), 5));
        // The mention manager is scoped to the conversation's cid and its type as a string. It
        // reports edits back through onTextAdd and onTextDelete, and the later AitManager casts
        // depend on this assignment.
        aitWatcher = new AitManager(host.getContext(), host.getConversationInfo().conversationId.cid,
                String.valueOf(host.getConversationInfo().conversationType));
        ((AitManager) aitWatcher).setTextChangeListener(this);

        // The view starts hidden; updateAskQuestionState shows it once setMode selects mode 1 or
        // 3.
        if (questionEnabled) {
            askQuestionView = new AskQuestionView(host);
            setMentionListener(askQuestionView);
            askQuestionView.hide();
        }

        // The final emoticon state comes from the global config and overrides the true set at the
        // top.
        setEmoticonEnabled(AHIMConfigManager.getInstance().isEmoticonEnabled());
    }

    @Override
    protected float getBaseHeightDp() {
        // Adds 14 dp, equal to the 7 dp top margin plus the 7 dp bottom margin placed around the
        // edit text.
        return super.getBaseHeightDp() + 14;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // After the base handling, activity results are also passed to the mention manager.
        if (aitWatcher != null) {
            ((AitManager) aitWatcher).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTextAdd(String text, int start, int length) {
        // Called by the mention manager to insert mention text at offset start.
        editText.getEditableText().insert(start, text);
    }

    @Override
    public void onTextDelete(int start, int length) {
        editText.getEditableText().replace(start, start + length - 1, "");
    }

    @Override
    protected void onInputChanged(CharSequence s, int changeStart) {
        // Every change is checked against a 5000-character cap.
        limitInputLength(s, 5000);
    }

    /**
     * Text over 5000 characters is cut to its first maxLength characters, with the cursor placed
     * at the end. For example, 5003 characters with maxLength 5000 keep indices 0 to 4999.
     */
    protected void limitInputLength(CharSequence text, int maxLength) {
        if (text.length() > 5000) {
            {
                MessageUtils.showToast("字数已达到最⼤限制");
                editText.setText(text.subSequence(0, maxLength));
                editText.setSelection(maxLength);
            }
        }
    }

    @Override
    public void sendInputText() {
        // An enabled sender marks a pending ask-question request: sendAskQuestion sets it and both
        // response callbacks clear it. While it is set, sending is refused with a toast.
        if (messageSender.isEnabled()) {
            MessageUtils.showToast("正在发送消息中，请稍后再试");
            return;
        }
        // a checked question is sent as an ask-question request instead
        if (sendAskQuestion()) {
            return;
        }
        // The mentions collected by the AitManager. A null or empty list takes the plain-text
        // path.
        List<AitBlock> aitTeamMember = ((AitManager) aitWatcher).getAitTeamMember();
        if (hasAitMembers(aitTeamMember)) {
            String text = editText.getText().toString();
            // Any exception while building or batch-sending is handled here. The text and each
            // mention segment's start and end are logged, a monitor event is reported, and the
            // text is sent without structured mentions.
            try {
                ArrayList<AHIMMsgStructElement> msgElements = buildMessageElements(text, aitTeamMember);
                messageSender.onBatchSent(msgElements, null);
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("sendAtMessage failed, text=" + text);
                List<AitSegmentInfo> allAitSegments = new ArrayList<AitSegmentInfo>();
                for (AitBlock block : aitTeamMember) {
                    for (AitBlock.AitSegment segment : block.getValidSegments()) {
                        AitSegmentInfo segInfo = new AitSegmentInfo(segment.start, segment.end, block);
                        allAitSegments.add(segInfo);
                    }
                }
                for (AitSegmentInfo aitInfo : allAitSegments) {
                    message.append(",AitInfo.start=" + aitInfo.start);
                    message.append(",AitInfo.end=" + aitInfo.end);
                }
                LogFacade.error("LightsInputBarUI", message.toString());
                MonitorLog.logEvent("LightsInputBarUI", "sendAtMessageError", "FAIL", message.toString());
                super.sendInputText();
            }
        } else {
            super.sendInputText();
        }
        // Mention state is cleared after either path, but not after a question send, which returns
        // earlier.
        if (aitWatcher != null) {
            ((AitManager) aitWatcher).reset();
        }
    }

    /**
     * Returns false without sending unless the question view exists and is checked. Otherwise it
     * submits the input text as an ask-question request with question and help extras. It then
     * enables messageSender to mark the request as pending until onSuccess or onError.
     */
    private boolean sendAskQuestion() {
        if (askQuestionView == null || !askQuestionView.getCheckStatus()) {
            return false;
        }
        RequestAskQuestionBody requestBean = new RequestAskQuestionBody();
        requestBean.msgType = "0";
        requestBean.conversationId = chatContext.getConversationInfo().conversationId.cid;
        requestBean.conversationType = "2";
        requestBean.targetUserId = SessionInfo.getInstance().getAppKey();
        requestBean.content = getInputText();
        // The request id is the current millisecond time multiplied by one million. For example,
        // 1500 ms gives 1500000000.
        requestBean.reqMsgId = String.valueOf(System.currentTimeMillis() * 1000000L);
        RequestAskQuestionExtra extra = new RequestAskQuestionExtra();
        extra.customExtra.put("question", "true");
        extra.customExtra.put("help", "true");
        requestBean.extra = extra;
        getAskQuestionRequest().submitQuestion(requestBean);
        messageSender.setEnabled(true);
        return true;
    }

    /**
     * Created on first use with this bar as its listener, so responses arrive at onError and
     * onSuccess.
     */
    private LightsRequestManager getAskQuestionRequest() {
        if (askQuestionRequest == null) {
            askQuestionRequest  = new LightsRequestManager();
            askQuestionRequest.setRemoteBusinessRequestListener(this);
        }
        return askQuestionRequest;
    }

    @Override
    public void clearInput() {
        // Destroys any request manager before the base clear. The next question creates a fresh
        // one.
        if (askQuestionRequest != null) {
            askQuestionRequest.destroy();
            askQuestionRequest = null;
        }
        super.clearInput();
    }

    /**
     * True only for a non-null, non-empty list.
     */
    private boolean hasAitMembers(List<AitBlock> list) {
        return (list != null && list.size() > 0);
    }

    /**
     * One mention segment paired with its block. buildMessageElements treats end as the inclusive
     * index of the segment's last character.
     */
    class AitSegmentInfo {
        public int start;
        public int end;
        public AitBlock block;

        public AitSegmentInfo(int start, int end, AitBlock block) {
            this.start = start;
            this.end = end;
            this.block = block;
        }
    }

    private ArrayList<AHIMMsgStructElement> buildMessageElements(String text, List<AitBlock> allAitBlocks) {
        List<AitSegmentInfo> allAitSegments = new ArrayList<AitSegmentInfo>();
        for (AitBlock block : allAitBlocks) {
            for (AitBlock.AitSegment segment : block.getValidSegments()) {
                AitSegmentInfo segInfo = new AitSegmentInfo(segment.start, segment.end, block);
                allAitSegments.add(segInfo);
            }
        }

        // sort by start offset
        Collections.sort(allAitSegments, new AitSegmentComparator(this));

        // build elements
        ArrayList<AHIMMsgStructElement> ret = new ArrayList<AHIMMsgStructElement>();
        // prevIndex is the first index not yet emitted. It only moves left to right because the
        // segments were sorted by start above. A segment starting exactly at prevIndex adds no
        // empty text element.
        int prevIndex = 0;
        for (AitSegmentInfo aitSegment : allAitSegments) {
            if (prevIndex < aitSegment.start) {
                // add text seg
                String content = text.substring(prevIndex, aitSegment.start);
                AHIMMsgStructElement elem = new AHIMMsgStructElement(1, new AHIMMsgTextContent(content), null);
                ret.add(elem);
            }

            // add @ seg
            AHIMMsgStructElement elem = new AHIMMsgStructElement(3,
                    null, new AHIMMsgStructElementAt(aitSegment.block.isAitAll,
                    new AHIMMsgStructElementAtUserId(aitSegment.block.uid, aitSegment.block.role), aitSegment.block.name));
            // Each @ element carries the block's all-members flag, its uid and role, and its
            // display name.
            ret.add(elem);

            // end is inclusive, so the next text starts one past it.
            prevIndex = aitSegment.end + 1;
        }
        // Text after the last mention, if any, becomes the final text element.
        if (prevIndex < text.length()) {
            // add text seg
            String content = text.substring(prevIndex);
            AHIMMsgStructElement elem = new AHIMMsgStructElement(1, new AHIMMsgTextContent(content), null);
            ret.add(elem);
        }

        return ret;
    }

    @Override
    public void sendMessage(AHIMMessage msg, String localPath, String desc, String bizType, String bizId) {
        // Shows the dialog only for a non-empty local path. With an empty path, nothing is shown.
        if (!TextUtils.isEmpty(localPath)) {
            showDialog(localPath, desc, bizType, false);
        }
    }

    @Override
    public void setMode(int mode) {
        // The mode is recorded before the question view's visibility is recomputed from it.
        super.setMode(mode);
        inputMode = mode;
        updateAskQuestionState();
    }

    /**
     * The question view is shown only in mode 1 or 3 while no reply is being cited. Every other
     * case hides it.
     */
    private void updateAskQuestionState() {
        if (askQuestionView == null) {
            return;
        }
        if (inputMode == 1
                || inputMode == 3) {
            if (replyCiting) {
                askQuestionView.hide();
            } else {
                askQuestionView.show();
            }
        } else {
            askQuestionView.hide();
        }
    }

    @Override
    public void beginReplyCite() {
        // Citing a reply hides the question view and unchecks it, so the next send is not a
        // question unless it is checked again.
        super.beginReplyCite();
        if (askQuestionView != null) {
            askQuestionView.hide();
            askQuestionView.setCheckStatus(false);
        }
    }

    @Override
    public void endReplyCite() {
        // After the cite ends, the question view's visibility is recomputed and, in mode 0, the
        // listener is told.
        super.endReplyCite();
        updateAskQuestionState();
        notifyListenerOnIdle();
    }

    private void notifyListenerOnIdle() {
        // The listener hears of the idle input only in mode 0.
        if (listener != null && inputMode == 0) {
            listener.onClick();
        }
    }


    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        super.setConversationInfo(conversationInfo);
        boolean administratorRole = false;
        if (conversationInfo instanceof LightsConversationInfo) {
            administratorRole = ((LightsConversationInfo) conversationInfo).isConversationManager();
        }
        if (aitWatcher != null) {
            ((AitManager) aitWatcher).setShowAitAll(administratorRole);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the config's link-message flag.
        return AHIMConfigManager.getInstance().isLinkMsgEnabled();
    }

    //Region RequestListener

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Clears the pending flag so sends are allowed again, then shows the server's return
        // message.
        messageSender.setEnabled(false);
        LogFacade.error("LightsInputBarUI", "request failed:" +  mtopResponse);
        MessageUtils.showToast("提问失败：" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // The pending flag is cleared first, so every outcome unblocks sending. A null result or a
        // status other than "0" is a failure. Only request code 2004 clears the placeholder and
        // unchecks the question view.
        messageSender.setEnabled(false);
        if (o1 == null) {
            MessageUtils.showToast("发送失败，请稍后重试");
            return;
        }
        LightsCommonOutData data = (LightsCommonOutData) o1;
        if (!TextUtils.equals(data.getStatus(), "0")) {
            MessageUtils.showToast("发送失败，请稍后重试");
            return;
        }
        if (i == 2004) {
            setPlaceholder("");
            if (askQuestionView != null) {
                askQuestionView.setCheckStatus(false);
            }
        }
    }

    //Endregion
}
