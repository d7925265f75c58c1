/*
 * Loads a question and its answers through two remote requests and feeds both into the chat list
 * as messages. reload starts the detail request and an answer page, and full pages chain further
 * page requests until a short page arrives. Remote or live messages are kept only when they are
 * the question itself or are linked to it by reply-cite or lights extensions. Live messages are
 * cached until paging ends. Once the question loads, the message sender receives extensions that
 * mark each outgoing message as an answer to this question.
 */
package com.briretec.lights.activity.answer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.res.R;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.convert.TextMessageConverter;
import com.briretec.imuikit.data.LightsMsgExtraInfo;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.imuikit.history.MessageService;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.lights.activity.LightsQuestionDetailActivity;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.business.NoticeBusiness;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.business.out.LightsQuestionData;
import com.briretec.lights.model.LightsConversationInfo;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class QuestionMessagePresenter extends MessageService implements RequestListener {
    /**
     * Parsed question detail; set only by a successful detail response and read for group
     * membership, the reply cite and report parameters.
     */
    private LightsQuestionData questionData;
    /**
     * Message id of the question, used to pick the question out of message lists and to match
     * related answers.
     */
    private String questionId;
    private boolean styleFlag;

    /**
     * 1-based number of the next answer page to request; it advances only after a full page
     * arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page returns fewer than pageSize items; after that loadNextPage stops
     * requesting and converted live messages are no longer cached.
     */
    private boolean hasMore = true;

    // 页面展示问题详情加载以及结果的状态，-1=加载失败、0=待加载、1=加载完成、-2=内容不存在
    private int loadState = 0;

    // 页面展示列表加载以及结果的状态，用来控制列表的加载逻辑，-1=加载失败、0=待加载、1=加载完成且有更多、2=加载完成不再有更多
    private int pageResult = 0;

    private NoticeBusiness questionRequest;
    /**
     * Messages converted while paging was still running; they are held back and appended after the
     * last page.
     */
    private List<MessageVO> cachedMessages = new ArrayList<>();
    /**
     * Every question or related message that passed filterNewMessages, used for findMessage
     * lookups and the empty-page check.
     */
    public List<AHIMMessage> messageHistory = new ArrayList<>();
    private View emptyView;
    /**
     * Stays true until a parsed question detail says otherwise.
     */
    private boolean isInGroup = true;

    public QuestionMessagePresenter(ChatContext chatContext, AHIMCid cid, AHIMUserId receiverId, Map<String, String> bizParams) {
        super(chatContext, cid, receiverId, bizParams);
        questionRequest = new NoticeBusiness();
        questionRequest.setRemoteBusinessRequestListener(this);
    }

    public LightsQuestionData getQuestionData() {
        return questionData;
    }

    @Override
    protected void initConverter(ChatContext chatContext) {
        super.initConverter(chatContext);
        converter.register("8_303", new TextMessageConverter());
    }

    /**
     * Must run before reload, since both requests use questionId; the panel calls it from its
     * constructor.
     */
    public void bindQuestion(String questionMsgId, boolean style) {
        questionId = questionMsgId;
        styleFlag = style;
    }

    @Override
    public void reload(int dataDirection) {
        // The data direction is ignored: each reload asks for the question detail and, while more
        // pages remain, the current answer page.
        loadQuestionDetail();
        loadNextPage();
    }

    private void loadNextPage() {
        if (hasMore) {
            questionRequest.queryAnswerList(questionId, pageIndex, pageSize);
        }
    }

    private void loadQuestionDetail() {
        questionRequest.queryQuestionDetail(questionId);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onError(RemoteRequest request, Object seq, int code, MtopResponse response) {
        // Code 1003 takes the answer-list path and 1004 the question-detail path, as in onSuccess;
        // any other code is ignored.
        if (code == 1003) {
            pageResult = -1;
            showMessages(null);
        } else if (code == 1004) {
            loadState = -1;
            handleLoadResult("");
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object seq, int code, Object data) {
        if (code == 1003) {
            List<DCIMMsgOutData> messages = new ArrayList<>();
            // Starts as failure, so a result that is not LightsCommonOutData, or one whose status
            // is not "0", ends as pageResult -1.
            pageResult = -1;
            if (data instanceof LightsCommonOutData) {
                LightsCommonOutData outData = (LightsCommonOutData) data;
                if (TextUtils.equals(outData.getStatus(), "0")) {
                    messages = JSON.parseObject(outData.getData(), new MsgListTypeRef(this));
                    // A short page ends paging. With pageSize 10 and 23 answers, pages 1 and 2
                    // each hold 10 and chain onward, and page 3 holds 3 and sets pageResult 2.
                    // With exactly 20 answers, a third, empty page ends paging.
                    if (messages == null || messages.size() < pageSize) {
                        hasMore = false;
                        pageResult = 2;
                    } else {
                        pageResult = 1;
                        pageIndex++;
                        // The next page is requested before this page is shown, so the requests
                        // run back to back.
                        loadNextPage();
                    }
                }
            }

            showMessages(messages);
        } else if (code == 1004) {
            String errMsg = "";
            // Stays failure unless a status "0" response parses into question data.
            loadState = -1;
            if (data instanceof LightsCommonOutData) {
                LightsCommonOutData outData = (LightsCommonOutData) data;
                errMsg = outData.getMessage();
                if (TextUtils.equals(outData.getStatus(), "0")) {
                    questionData = JSON.parseObject(outData.getData(), LightsQuestionData.class);
                    if (questionData != null) {
                        loadState = 1;
                        // Runs as soon as the question is known, so answers sent afterwards carry
                        // the reply cite and lights extensions.
                        attachReplyCite();
                    }
                } else if (TextUtils.equals(outData.getStatus(), "400000")) {
                    // Status "400000" with a message containing "OFFLINE" becomes deleted content
                    // (-2); every other failure stays -1.
                    if (outData.getMessage() != null && outData.getMessage().contains("OFFLINE")) {
                        loadState = -2;
                    }
                }
            }
            handleLoadResult(errMsg);
        }
    }

    @Override
    public void loadMessage(String msgId, MessageCallback msgCallback) {
        // When the IM client reports an error, RetryMessageCallback falls back to findMessage over
        // messageHistory.
        imClient.queryMessage(cid, msgId, new RetryMessageCallback(this, msgCallback, msgId));
    }

    public void findMessage(AHIMCid cid, String msgId, MessageCallback callback) {
        // The cid is compared by identity, so only the presenter's own AHIMCid object searches the
        // history; any other cid, or no match, gets an empty AHIMError.
        if (cid == this.cid && messageHistory != null && !messageHistory.isEmpty()) {
            for (AHIMMessage msg : messageHistory) {
                if (TextUtils.equals(msg.mid, msgId)) {
                    callback.onMessage(msg);
                    return;
                }
            }
        }

        callback.onError(new AHIMError());
    }

    private void showMessages(List<DCIMMsgOutData> messageList) {
        List<MessageVO> finalList = new ArrayList<>();
        switch (pageResult) {
            case -1:
                // A failed page appends an empty list; state 0 appends nothing.
                listener.appendMessages(finalList, false);
                break;
            case 1:
            case 2:
                // A null list counts as empty, and a copy is converted so the caller's list is
                // left untouched.
                List<MessageVO> list = convertRemoteMessages(messageList == null
                        ? new ArrayList<DCIMMsgOutData>() : new ArrayList<DCIMMsgOutData>(messageList));
                listener.appendMessages(list, false);
                if (pageResult == 2) {
                    // 最后一次（再没有更多）的请求结果回来，可以使用缓存的消息
                    listener.appendMessages(cachedMessages, false);
                }
                break;
            default:
                break;
        }
    }

    private void handleLoadResult(String errMsg) {
        // isInGroup keeps its last value when no question data was parsed.
        if (questionData != null) {
            isInGroup = questionData.inGroup;
        }
        if (questionData != null && loadState == 1 && !isInGroup
                && chatContext.getContext() instanceof LightsQuestionDetailActivity) {
            // 用户不在群聊中时
            ((LightsQuestionDetailActivity) chatContext.getContext()).onNotInGroup();
        }

        List<MessageVO> finalList = new ArrayList<>();
        // -2 and -1 show an error on the detail activity and insert an empty list, 1 inserts the
        // converted question, and 0 inserts nothing.
        if (loadState == -2) {
            // 加载结果为内容不存在时
            if (chatContext.getContext() instanceof LightsQuestionDetailActivity) {
                ((LightsQuestionDetailActivity) chatContext.getContext()).showLoadError("内容已删除");
            }
            listener.insertMessages(finalList, false);
        } else if (loadState == -1) {
            // 加载结果为失败时
            if (chatContext.getContext() instanceof LightsQuestionDetailActivity) {
                ((LightsQuestionDetailActivity) chatContext.getContext())
                        .showLoadError(TextUtils.isEmpty(errMsg) ? "网络好像出现问题了" : errMsg);
            }
            listener.insertMessages(finalList, false);
        } else if (loadState == 1) {
            // 加载完成时
            List<DCIMMsgOutData> list = new ArrayList<>();
            // The question detail goes through the same filtering and conversion as the answers,
            // which is how it ends up laid out centered.
            list.add(questionData);
            List<MessageVO> voList = convertRemoteMessages(list);
            listener.insertMessages(voList, false);
        }
    }

    private void showEmptyAnswerPage() {
        if (emptyView == null) {
            // Inflated once and reused on later calls.
            emptyView = (LayoutInflater.from(chatContext.getContext())).inflate(R.layout.ah_empty_answer_page, null, false);
        }

        // The flag passed is true when messageHistory is null or holds exactly one message; zero
        // or several messages pass false.
        if (chatContext.getContext() instanceof LightsQuestionDetailActivity) {
            ((LightsQuestionDetailActivity) chatContext.getContext()).showEmptyView(emptyView,
                    messageHistory == null || messageHistory.size() == 1);
        }
    }

    private List<MessageVO> convertRemoteMessages(List<DCIMMsgOutData> remoteList) {
        // Raw data becomes AHIMMessage objects, filterNewMessages keeps and records the question
        // and related messages, and collectMessages with withPre true converts them without
        // caching.
        List<MessageVO> voList = collectMessages(filterNewMessages(MessageConverter.toMessageList(remoteList)), true);
        for (MessageVO vo : voList) {
            // The question is drawn centered with no status and is flagged isFromSearch when the
            // user is not in the group; every message is marked remote with receiverCount 2.
            if (TextUtils.equals(vo.mId, questionId)) {
                vo.showStatus = new DefaultShowStatus(false, false);
                vo.isForceLayoutCenter = true;
                vo.isFromSearch = !isInGroup;
            }
            vo.receiverCount = 2;
            vo.isRemoteMsg = true;
        }

        return new ArrayList<>(voList);
    }

    /**
     * With withPre true the converted list is returned directly. With false, while hasMore is
     * still true, the messages move into cachedMessages and an empty list is returned, so live
     * messages that arrive during paging appear only after the last page.
     */
    public List<MessageVO> collectMessages(List<AHIMMessage> msgList, boolean withPre) {
        List<MessageVO> list = super.convertMessages(msgList);
        if (list != null && !list.isEmpty()) {
            for (MessageVO msgVO : list) {
                if (TextUtils.equals(msgVO.mId, questionId)) {
                    msgVO.showStatus = new DefaultShowStatus(false, false);
                    msgVO.isRemoteMsg = true;
                    msgVO.isForceLayoutCenter = true;
                }
            }
        }

        if (!withPre && hasMore) {
            // 缓存所有消息，等全部分页加载完后再统一显示
            cachedMessages.addAll(list);
            // 同时将消息列表置为空，不直接显示出来
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public List<MessageVO> convertMessages(List<AHIMMessage> msgList) {
        // Inherited conversion paths reach collectMessages with withPre false, so their messages
        // are cached while paging is still running.
        return collectMessages(msgList, false);
    }

    @Override
    protected List<AHIMMessage> filterNewMessages(List<AHIMMessage> msgList) {
        List<AHIMMessage> resultList = new ArrayList<>();
        // isRelatedMessage may rename a message's reply-cite entry as a side effect of this check.
        for (AHIMMessage msg : msgList) {
            if (TextUtils.equals(msg.mid, questionId)) {
                resultList.add(msg);
            } else if (isRelatedMessage(msg)) {
                resultList.add(msg);
            }
        }

        // Recorded before the empty-page check, so that check counts these messages.
        messageHistory.addAll(resultList);
        if (pageResult > 0 && loadState == 1) {
            // 需要两个接口请求（问题接口和历史消息接口）都有结果时，
            // 才显示或者隐藏空态提示，否则由于两个请求的先后顺序问题，有可能会显示错误
            showEmptyAnswerPage();
        }

        return super.filterNewMessages(resultList);
    }

    @Override
    protected List<AHIMMessage> filterByCid(List<AHIMMessage> msgList) {
        List<AHIMMessage> resultList = new ArrayList<>();
        for (AHIMMessage msg : msgList) {
            // Messages from other conversations are dropped before the question filter is applied.
            if (cid.cid.equals(msg.cid)) {
                if (TextUtils.equals(msg.mid, questionId)) {
                    resultList.add(msg);
                } else if (isRelatedMessage(msg)) {
                    // 如果是自己发出的答案消息，上报答案+1
                    if (msg.sender != null && msg.sender.equals(LightsUserIMManager.getInstance().getUserId())) {
                        // Reports once for each of the user's own related messages that passes
                        // through this filter.
                        reportAnswerDone();
                    }
                    resultList.add(msg);
                }
            }
        }

        return super.filterByCid(resultList);
    }

    /**
     * A message is related when its reply-cite extension names the question as parent, or when its
     * lights extension's custom extra carries this questionId. Missing extensions or parse errors
     * give false.
     */
    public boolean isRelatedMessage(AHIMMessage msg) {
        if (msg == null || msg.extension == null) {
            return false;
        }
        String replyCiteStr = msg.extension.get("replyCiteMessage");
        String lightsInfoStr = msg.extension.get("lights");
        try {
            ReplyCiteMessage citeMessage = null;
            if (!TextUtils.isEmpty(replyCiteStr)) {
                citeMessage = JSON.parseObject(replyCiteStr, ReplyCiteMessage.class);
            }
            if (citeMessage != null && citeMessage.parentMessage != null
                    && TextUtils.equals(citeMessage.parentMessage.appMsgId, questionId)) {
                // On a reply-cite match the entry moves to replyCiteMessage_copy, which changes
                // the message itself; a later call on the same message can then match only through
                // the lights extension.
                msg.extension.remove("replyCiteMessage");
                msg.extension.put("replyCiteMessage_copy", replyCiteStr);
                return true;
            }
            if (TextUtils.isEmpty(lightsInfoStr)) {
                return false;
            }
            // lights holds JSON whose extraStr is a second, nested JSON string, hence the two
            // parses.
            LightsMsgExtraInfo lightsInfo = JSON.parseObject(lightsInfoStr, LightsMsgExtraInfo.class);
            if (lightsInfo != null) {
                LightsMsgExtraInfo.Extra extra = JSON.parseObject(lightsInfo.extraStr, LightsMsgExtraInfo.Extra.class);
                if (extra != null && extra.customExtra != null) {
                    return TextUtils.equals(questionId, extra.customExtra.questionId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void reportAnswerDone() {
        UserTrack.trackEvent("alihospital_app.questiondetail.answer.answerdone",
                "nativechatgroup", buildReportParams());
    }

    private Map<String, String> buildReportParams() {
        // Entries are added only when the conversation info is a LightsConversationInfo; otherwise
        // an empty map is reported.
        Map<String, String> paramMap = new HashMap<>(4);
        if (chatContext != null && chatContext.getConversationInfo() instanceof LightsConversationInfo) {
            LightsConversationInfo conversation = (LightsConversationInfo) chatContext.getConversationInfo();
            paramMap.put("groupid", cid.cid);
            paramMap.put("groupname", conversation.conversationTitle);
            paramMap.put("categoryid", String.valueOf(conversation.conversationType));
            paramMap.put("questionid", questionId);
            // style is "1" when the bound style flag is true and "2" otherwise.
            paramMap.put("style", styleFlag ? "1" : "2");

            if (questionData != null && questionData.extensions != null
                    && questionData.extensions.containsKey("userInfo")) {
                MessageUserInfo userInfo =
                        JSON.parseObject(questionData.extensions.get("userInfo"), MessageUserInfo.class);
                if (userInfo != null) {
                    // Joins type, first tag and group role with commas, using empty parts for
                    // missing values; type "a", tags "x,y" and no role give "a,x,".
                    String param = (TextUtils.isEmpty(userInfo.type) ? "" : userInfo.type)
                            + "," + (TextUtils.isEmpty(userInfo.tags) ? "" : userInfo.tags.split(",")[0])
                            + "," + (TextUtils.isEmpty(userInfo.groupRole) ? "" : userInfo.groupRole);
                    paramMap.put("usertype", param);
                }
            }
        }
        return paramMap;
    }

    /**
     * 给答案消息设置回复关系
     */
    private void attachReplyCite() {
        try {
            // Proceeds only when the sender is an ExtraExtensionSender whose
            // getExtension("replyCiteMessage") is empty.
            if (chatContext.getMessageSender() instanceof ExtraExtensionSender) {
                ExtraExtensionSender messageSender = (ExtraExtensionSender) chatContext.getMessageSender();
                if (questionData != null
                        && TextUtils.isEmpty(messageSender.getExtension("replyCiteMessage"))) {
                    // replyCiteMessage
                    Map<String, String> extensions = new HashMap<>();
                    if (questionData.extensions != null) {
                        // The question's own reply-cite entry is removed before the question is
                        // embedded, so a cite never nests an older cite; this edits questionData
                        // itself.
                        questionData.extensions.remove("replyCiteMessage");
                    }
                    ReplyCiteMessage citeMessage = new ReplyCiteMessage();
                    citeMessage.parentMessage = questionData;
                    extensions.put("replyCiteMessage", JSON.toJSONString(citeMessage));

                    // lights
                    if (questionData.extensions != null && !TextUtils.isEmpty(questionData.extensions.get("lights"))) {
                        String lightsStr = questionData.extensions.get("lights");
                        if (!TextUtils.isEmpty(lightsStr)) {
                            LightsMsgExtraInfo lightsInfo = JSON.parseObject(lightsStr, LightsMsgExtraInfo.class);
                            if (lightsInfo != null) {
                                LightsMsgExtraInfo.Extra extra =
                                        JSON.parseObject(lightsInfo.extraStr, LightsMsgExtraInfo.Extra.class);
                                if (extra != null && extra.customExtra != null) {
                                    // Reuses the question's lights data but flips it to an answer
                                    // and stamps this questionId, which isRelatedMessage later
                                    // matches on sent answers.
                                    extra.customExtra.answer = true;
                                    extra.customExtra.question = false;
                                    extra.customExtra.questionId = questionId;
                                    lightsInfo.extraStr = JSON.toJSONString(extra);
                                    extensions.put("lights", JSON.toJSONString(lightsInfo));
                                }
                            }
                        }
                    }
                    // From here on, ExtraExtensionSender merges these entries into every message
                    // it sends.
                    messageSender.setExtraExtensions(extensions);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
