/*
 * Drives the chat input's assist panel: quick-reply suggestions shown while the keyboard is up,
 * and a drug-recommendation prompt after the doctor sends a message. Conversation ids come from
 * the constructor arguments and are back-filled from the conversation info on send, then feed
 * tracking, drug prediction and the search-page links. EventBus main-thread handlers react to new
 * IM messages, input text changes, load flags and drug-match results, while keyboard callbacks
 * toggle isPanelShown. Suggestions appear only when both isPanelShown and hasLoaded are true;
 * otherwise the list is cleared. Suggestion data lives in the shared QuickReplyAssistManager
 * singleton, which is reset on send, on a doctor message and on destroy.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.KeyboardVisibilityObserver;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.assistreply.QuickReplyAssistManager;
import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.consult.data.RecDrugMatchInfo;
import com.briretec.consult.drugrec.RecDrugManager;
import com.briretec.consult.event.GotoRecDrugSearchPageEvent;
import com.briretec.consult.event.OnSendBtnClickEvent;
import com.briretec.consult.event.RecDrugPromptEvent;
import com.briretec.consult.event.SmartRecSuccessEvent;
import com.briretec.consult.fastreply.FastReplyView;
import com.briretec.consult.util.Base64Utils;
import com.briretec.consult.view.RecDrugPromptView;
import com.briretec.consult.view.ReplyAssistView;
import com.briretec.consult.view.input.InputView;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.event.MessageListHolder;
import com.briretec.imuikit.event.StringHolder;
import com.briretec.imuikit.event.BooleanHolder;
import com.briretec.imuikit.event.TextIntHolder;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 快捷回复&智能问诊推荐
 */
public class ReplyAssistComponent extends BaseComponent<View> implements KeyboardVisibilityObserver.KeyboardListener {

    /**
     * Conversation ids read from the constructor arguments; any left empty are filled from
     * getConversationInfo() when the doctor sends, and they all go into the tracking maps and the
     * drug-search links.
     */
    String doctorId;
    /**
     * Also filters incoming IM messages: only messages whose cId equals this value are handled.
     */
    String sessionId2;
    private String patientId;
    private String orderId;
    private String categoryCode;
    private String visitId;
    private ChatView imContext;
    private String patientUserId;
    private InputView inputView;

    FastReplyView fastReplyView;
    ReplyAssistView replyAssistView;
    RecDrugPromptView recDrugPromptView; // 推荐开药
    /**
     * Set by the keyboard callbacks; together with hasLoaded it decides whether
     * refreshQuickReplies shows items or clears them.
     */
    private boolean isPanelShown = false;
    /**
     * Updated only from BooleanHolder events.
     */
    private boolean hasLoaded = false;
    /**
     * The manager's last input that produced the current suggestions; reset to "" when the list is
     * cleared.
     */
    String triggerText;
    List<String> suggestedOptions; // trackonly

    private Bundle arguments2;
    private ChatViewCallback messageService;
    /**
     * When true, send-time drug prediction no longer requires a visitId.
     */
    boolean docAssistant; // 是否医助会话

    /**
     * The host context must be an Activity, because it is cast for the keyboard observer.
     */
    public ReplyAssistComponent(ComponentHost host, Bundle arguments,
                                ChatView imContext, InputView inputView) {
        super(host, arguments);
        this.arguments2 = arguments;
        this.imContext = imContext;
        this.inputView = inputView;
        // With null arguments every id stays null until the send handler back-fills it.
        if (this.arguments2 != null) {
            doctorId = arguments.getString("doctorId");
            patientId = arguments.getString("patientId");
            sessionId2 = arguments.getString("sessionId");
            orderId = arguments.getString("orderId");
            categoryCode = arguments.getString("categoryCode");
            visitId = arguments.getString("visitId");
            patientUserId = arguments.getString("patientUserId");
        }
        // patientUserId falls back to the Base64-decoded "uiend" argument when it is missing or
        // empty.
        if(TextUtils.isEmpty(patientUserId) && arguments != null) {
            patientUserId = Base64Utils.base64Decode(arguments.getString("uiend"));
        }
        // imListener is already set here because field initializers run before the constructor
        // body; it is registered only when both the input controller and its extension provider
        // exist.
        if(imContext != null && imContext.getInputController() != null) {
            this.messageService = imContext.getInputController().getExtensionProvider();
            if(this.messageService != null) {
                this.messageService.addStatusListener(imListener);
            }
        }
        // The observer reports keyboard show/hide back through onKeyboardShown and
        // onKeyboardHidden.
        KeyboardVisibilityObserver visibilityObserver = new KeyboardVisibilityObserver(((Activity)host.getContext()));
        visibilityObserver.setKeyboardListener(this);
    }

    @Override
    public View getContentView() {
        // Built once; the child views exist only after this call, which is why the event handlers
        // check fastReplyView or recDrugPromptView for null.
        if (fastReplyView == null) {
            fastReplyView = new FastReplyView(getContext());
            recDrugPromptView = (RecDrugPromptView)fastReplyView.findViewById(ConsultResources.Id.rec_drug_prompt_view);
            replyAssistView = (ReplyAssistView)fastReplyView.findViewById(ConsultResources.Id.reply_assist_view);
            replyAssistView.setItemsClickListener(replyAssistListener);
            recDrugPromptView.setItemsClickListener(new DrugRecommendPromptListener(this));
            fastReplyView.setItemClickListener(new QuickReplyClickListener(this));
        }

        return fastReplyView;
    }

    /**
     * 接收消息事件
     *
     * @param holder
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MessageListHolder holder) {
        // Only the last message of the batch is considered, and only if it belongs to this session
        // and has contentType 1.
        if(holder != null && holder.id == null) { // new message
            if(holder.messages != null && holder.messages.size() > 0) {
                // 处理最新最后一条消息
                MessageVO msg = holder.messages.get(holder.messages.size() - 1);
                if (msg != null && msg.uid != null && this.sessionId2.equals(msg.cId) &&
                        1 == msg.contentType) {
                    AHIMUserId sender = msg.uid;
                    handleNewMessage(msg.originContent, sender.role);
                }
            }
        }
    }

    /**
     * 输入框text变化事件
     *
     * @param holder
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(StringHolder holder) {
        // Both tasks are posted to the views' queues, so they run after this event returns rather
        // than inline.
        if(fastReplyView != null && holder != null) {
            replyAssistView.post(new ReplyAssistRefreshTask(this, holder));
            fastReplyView.post(new FastReplySearchTask(this, holder));
        }
    }

    /**
     * 商品推荐
     *
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RecDrugPromptEvent event) {
        // Only the first drug name is shown, but the whole match info is handed to the prompt
        // view.
        if(event != null && event.drugMatchInfo != null) { // 匹配到展示data
            RecDrugMatchInfo data = event.drugMatchInfo;
            if(recDrugPromptView != null) {
                if(data.drugNameList != null && data.drugNameList.size() > 0) {
                    recDrugPromptView.setText(data.drugNameList.get(0), data);
                }
            }
        }
    }

    /**
     * 是否第一次查询快捷词/问诊推荐
     *
     * @param holder boolean类型
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BooleanHolder holder) {
        if (holder != null) {
            hasLoaded = holder.flag;
        }
    }

    /**
     * 拉取快捷回复/问诊推荐结果
     * @param isLoading
     */
    void refreshQuickReplies(boolean isLoading) {
        // Example: keyboard shown, hasLoaded true, manager holds 3 items → the list shows them,
        // and an exposure is tracked unless isLoading; keyboard hidden → the else branch clears
        // the list.
        if (isPanelShown && hasLoaded) {
            List<QuickReplyItem> replyItems
                    = QuickReplyAssistManager.getInstance().getReplyItems();
            triggerText = QuickReplyAssistManager.getInstance().getLastInput();

            fastReplyView.setData(replyItems, "", triggerText);
            suggestedOptions = QuickReplyAssistManager.getInstance().getMatchedContents();
            // track
            if (!isLoading && replyItems != null && replyItems.size() > 0) { // trackonly
                trackQuickReplyOptions(triggerText, suggestedOptions);
            }
        } else {
            clearQuickReplies();
        }
    }

    /**
     * 清空匹配选项
     */
    public void clearQuickReplies() {
        // Uses the two-argument setData overload, unlike the three-argument call in
        // refreshQuickReplies.
        fastReplyView.setData(null, null);
        suggestedOptions = null;
        triggerText = "";
    }

    /**
     * 用户点击发送按钮
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OnSendBtnClickEvent event) {
        //reset
        QuickReplyAssistManager.getInstance().reset();
        // The manager reset happens before this check, so even a null event clears the
        // suggestions.
        if ((event == null)) {
            return;
        }
        // Only empty ids are back-filled, while docAssistant is overwritten on every send.
        if(this.getConversationInfo() != null) {
            if (TextUtils.isEmpty(this.sessionId2)) {
                this.sessionId2 = this.getConversationInfo().getSessionId();
            }
            if (TextUtils.isEmpty(this.doctorId)) {
                this.doctorId = this.getConversationInfo().getDoctorId();
            }
            if (TextUtils.isEmpty(this.orderId)) {
                this.orderId = this.getConversationInfo().getOrderId();
            }
            if (TextUtils.isEmpty(this.patientId)) {
                this.patientId = this.getConversationInfo().getPatientId();
            }
            if (TextUtils.isEmpty(this.categoryCode)) {
                this.categoryCode = this.getConversationInfo().getCategotyCode();
            }
            if (TextUtils.isEmpty(this.visitId)) {
                this.visitId = this.getConversationInfo().getVisitId();
            }
            this.docAssistant = this.getConversationInfo().isBizTypeDocAssistant();
        }
        // Prediction is skipped for the "revisit_prescribe" category or when any required id is
        // empty.
        if(TextUtils.isEmpty(this.categoryCode) ||
                "revisit_prescribe".equals(this.categoryCode) ||
                TextUtils.isEmpty(this.patientUserId) ||
                TextUtils.isEmpty(this.doctorId) ||
                TextUtils.isEmpty(this.patientId) ||
                TextUtils.isEmpty(this.sessionId2)) { // count not match drug
            return;
        }
        // Example: docAssistant false with an empty visitId → return; docAssistant true with the
        // same empty visitId → prediction proceeds.
        if(!this.docAssistant && TextUtils.isEmpty(this.visitId)) {
            return;
        }
        // The result comes back through DrugMatchCallback, which holds this component.
        RecDrugManager.getInstance().predictAsync(event.sendText, new DrugMatchCallback(this));
    }

    /**
     * 跳转药品搜索页
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GotoRecDrugSearchPageEvent event) {
        if(event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        // The "drugRecommend" link carries only session, keyword and doctor; every other type is
        // passed as directBizTag along with the patient, category, visit and patient-user ids.
        if("drugRecommend".equals(event.type)) { // 跳转药品推荐
            PageJumpUtil.jumpToActivity(this.getContext(), "akdoctor://page.akdoctor/flutter/drugSearchResult" +
                    "?mode=addAdviseDrug&pageTitle=药品推荐&directBizTag=drugRecommend&directSessionId=" + this.sessionId2
                    + "&keyword=" + event.drugName +
                    "&doctorId=" + this.doctorId);
        } else { // 跳转药品搜索
            PageJumpUtil.jumpToActivity(this.getContext(), "akdoctor://page.akdoctor/flutter/drugSearchResult" +
                    "?mode=addPrescriptionDrug&pageTitle=添加药品&directBizTag=" + event.type
                    + "&directSessionId=" + this.sessionId2
                    + "&keyword=" + event.drugName
                    + "&doctorId=" + this.doctorId
                    + "&patientId=" + this.patientId
                    + "&categoryCode=" + this.categoryCode
                    + "&visitId=" + this.visitId
                    + "&patientUserId=" + this.patientUserId);
        }
    }

    /**
     * 药品推荐成功后隐藏提示框
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SmartRecSuccessEvent event) {
        // A successful recommendation hides the prompt; nothing in this component shows it again
        // except a new RecDrugPromptEvent setting text.
        if(event != null) {
            if(recDrugPromptView != null) {
                recDrugPromptView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The suggestions belong to this conversation's patient; the next chat starts without them.
        QuickReplyAssistManager.getInstance().reset();
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The flag must change before refreshing, since refreshQuickReplies reads it to choose
        // between showing and clearing.
        this.isPanelShown = true;
        refreshQuickReplies(false);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // With the flag now false, the refresh always takes the clearing branch.
        this.isPanelShown = false;
        refreshQuickReplies(false);
    }

    /**
     *  IM新消息监听
     */
    private MessageListCallback imListener = new ImMessageListener(this);

    /**
     * 问诊推荐选项回调
     */
    private ReplyAssistView.ReplyAssistClickListener replyAssistListener = new ReplyAssistListener(this);

    /**
     * 处理新消息
     * @param text
     * @param role
     */
    void handleNewMessage(String text, String role) {
        // Messages with no sender role are ignored.
        if (TextUtils.isEmpty(role)) {
            return;
        }
        // A doctor message makes the old suggestions stale: the manager is reset and the list
        // refreshed without tracking.
        if ("doctor".equals(role)) {
            QuickReplyAssistManager.getInstance().reset();
            refreshQuickReplies(true);
            return;
        }
        Log.d("DrReplyAssistManager", "onNewMsg start1");
        if (inputView != null) {
            View editView = inputView.getEditView();
            // Leaves the current suggestions untouched while the doctor has text in the focused
            // edit box.
            if ((editView instanceof EditText) && editView.hasFocus()
                    && !TextUtils.isEmpty(inputView.getInputText())) {
                return;
            }
        }
        try {
            // The message body is parsed as JSON and its "text" field used; a body that isn't a
            // JSON object, or fails to parse, ends in the catch block with no update.
            String contentStr = "";
            JSONObject content = (JSONObject) JSON.parse(text);
            if (content != null) {
                contentStr = content.getString("text");
            }
            if(!mtopsdk.common.util.h.c(contentStr)) {
                // The manager recomputes its suggestions from the patient's text, and the refresh
                // then shows and tracks them.
                QuickReplyAssistManager.getInstance().update(contentStr);
                refreshQuickReplies(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * track 推荐词
     * @param lastInput
     * @param contents
     */
    void trackQuickReplyOptions(String lastInput, List<String> contents) { // trackonly
        // Records an exposure of the suggested options; a null list is sent as an empty string
        // rather than a JSON array.
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", doctorId);
        args.put("conversation_id", sessionId2);
        args.put("order_id", orderId);
        args.put("trigger_text", lastInput);
        args.put("options", contents == null ? "" : JSONObject.toJSONString(contents));
        UserTrack.trackCustomExposure("a2ox2.IM.quickreplyoptions.0", "inquiryfast", args);
    }

    /**
     * 推荐词的取消
     * @param lastInput
     */
    void trackQuickReplyCancel(String lastInput) { // trackonly
        // Records that the doctor dismissed the suggestions for the given trigger text.
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", doctorId);
        args.put("conversation_id", sessionId2);
        args.put("order_id", orderId);
        args.put("trigger_text", lastInput);
        UserTrack.trackEvent("a2ox2.IM.quickreplyoptions.activecancel", "inquiryfast", args);
    }

    /**
     * 输入提示点击选项
     * @param lastInput
     * @param selectedText
     * @param contents
     */
    final void sendQuickReply(String lastInput, String selectedText, List<String> contents) {
        // Posts the chosen text on the default EventBus as a TextIntHolder, then records a select
        // event with the options that were offered.
        EventBus.getDefault().post(new TextIntHolder(selectedText));
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", doctorId);
        args.put("conversation_id", sessionId2);
        args.put("order_id", orderId);
        args.put("options", contents == null ? "" : JSONObject.toJSONString(contents));
        args.put("selected_text", selectedText);
        args.put("trigger_text", lastInput);
        UserTrack.trackEvent("a2ox2.IM.quickreplyoptions.select", "inquiryfast", args);
    }

}
