/*
 * Adapts IM chat cards for the lights group chat by plugging into the UI kit's CustomMgr hooks.
 * Before a card renders, convertDx rewrites its DinamicXVO payload in place, by message type:
 * nested JSON strings are parsed into objects, and plain or element-based text is turned into
 * lists of rich-text nodes that the DinamicX templates bind to. Named DinamicX events and
 * evaluators are registered against handlers that hold this instance, and they are removed again
 * by the same names. The class also supplies media lists and media URL updates, builds the thank
 * and quick-interaction views, and sends like requests. Results of requests made through the
 * lazily created LightsRequestManager come back to onSuccess, and several steps emit tracking
 * events. Most of this reads the ChatContext given to setImContext, so that context must be set
 * before messages are converted or tracked.
 */
package com.briretec.lights.cardevent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.dto.DXAHRichTextNode;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imkit.link.LinkParser;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.data.TextFoldConfig;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.dx.event.DXAhOpenPhotoEventHandler;
import com.briretec.imuikit.dx.vo.DinamicContextVO;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.event.ConvInfoFlagHolder;
import com.briretec.imuikit.event.ConvInfoIndexed;
import com.briretec.imuikit.util.MessageEmojiUtils;
import com.briretec.imuikit.util.QuickInteractionHelper;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.InteractionEmojiItem;
import com.briretec.imuikit.view.InteractionEmojiView;
import com.briretec.imuikit.view.InteractionReplyView;
import com.briretec.imuikit.view.ReplyEmojiView;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.business.LightsRequestManager;
import com.briretec.lights.business.in.RequestGrateBody;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.data.LightsGroupNoticeMsgContent;
import com.briretec.lights.data.LightsMsgImageItem;
import com.briretec.lights.data.LightsQuestionMsgContent;
import com.briretec.lights.model.DoctorSubscriptionConversationInfo;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.NoticeUtils;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves both as the card customizer and as the RequestListener of its own request manager.
 * getBusiness registers this instance as that manager's listener, so its results arrive in
 * onSuccess and onError.
 */
public class LightsCustomMgr implements CustomMgr, RequestListener {
    private final long threshold = 500;
    private String dxEngineTag;
    long lastRequestTime;
    // 支持快捷互动的消息类型
    static List<String> interactiveMsgTypes = new ArrayList<>();
    /**
     * Chat context injected by setImContext. fillWelcomeContent, appendElementNodes,
     * sendLikeRequest and the build*Params methods dereference it without a null check, so it must
     * be set before they run.
     */
    ChatContext imContext;
    /**
     * Request manager, created on first use by getBusiness. It stays null until then, which is why
     * onDestroy checks it before destroying it.
     */
    private LightsRequestManager business;
    static {
        // The static list is filled once at class load and shared by every instance.
        // getMessageCardInteractionView passes it to QuickInteractionHelper as the set of types
        // that may show quick interactions.
        interactiveMsgTypes.add("101_307");
        interactiveMsgTypes.add("101_308");
        interactiveMsgTypes.add("7_0");
    }
    JSONObject pendingJson = new JSONObject();
    JSONObject pendingExtras = new JSONObject();


    /**
     * The tag selects the DinamicX engine that getDxEngine looks up, and getDxEngineTag hands it
     * back to the UI kit.
     */
    public LightsCustomMgr(String engineTag) {
        this.dxEngineTag = engineTag;
    }

    /**
     * Each handler is built with this instance, so it can reach the chat context and the request
     * manager. Every name registered here has to be removed in unRegisterDxCustomEvent, or the
     * singleton manager keeps a handler that still references this object.
     */
    @Override
    public void registerDxCustomEvent() {
        // 收藏事件
        AlihDinamicXManager.getInstance().registerCustomEvent("kDXQAFavoriteEvent", new QuestionCollectionHandler(this));
        // 发表感谢事件
        AlihDinamicXManager.getInstance().registerCustomEvent("IMGroupThankButtonClickName", new GratitudeEventHandler(this));
        // 分享
        AlihDinamicXManager.getInstance().registerCustomEvent("kDXQAShareEvent", new IgnoredEventHandler(this));
        // 删除问题
        AlihDinamicXManager.getInstance().registerCustomEvent("kDXQADeleteEvent", new DeleteQuestionHandler(this));
        // 问题卡片回答事件
        AlihDinamicXManager.getInstance().registerCustomEvent("IMGroupQuestionCardAnswer", new QuestionAnswerLoader(this));
        // 编辑群名
        AlihDinamicXManager.getInstance().registerCustomEvent("IMGroupWelcomeNewEditGroupName", new WelcomeCardClickHandler(this));
        // 双击事件
        AlihDinamicXManager.getInstance().registerCustomEvent("IMGroupDoubleTap", new EmptyEventHandler(this));
        // 点击红包
        AlihDinamicXManager.getInstance().registerCustomEvent("DXRedPacketClickEventKey", new RedPacketOpenHandler(this));
    }

    /**
     * Unregisters by the same string keys used in registerDxCustomEvent. A key spelled differently
     * here would leave its handler registered.
     */
    @Override
    public void unRegisterDxCustomEvent() {
        AlihDinamicXManager.getInstance().unregisterCustomEvent("kDXQAFavoriteEvent");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMGroupThankButtonClickName");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("kDXQAShareEvent");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("kDXQADeleteEvent");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMGroupQuestionCardAnswer");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMGroupWelcomeNewEditGroupName");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMGroupDoubleTap");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMGroupDoubleTap");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("DXRedPacketClickEventKey");
    }

    /**
     * Evaluators are looked up by name from the templates, and each one holds this instance. Keep
     * these names in step with unRegisterDxCustomEvent.
     */
    @Override
    public void registerDxCustomEvaluator() {
        AlihDinamicXManager.getInstance().registerEvaluator("getRepeatString", new RepeatStringEvaluator(this));
        // 红包曝光
        AlihDinamicXManager.getInstance().registerEvaluator("DXRedPacketExposureKey", new ObjectValueEvaluator(this));
        // 是否是定向红包的接收者
        AlihDinamicXManager.getInstance().registerEvaluator("isDirectionRedPacketReceiver", new UidMatchEvaluator(this));
        // 获取红包的状态文本
        AlihDinamicXManager.getInstance().registerEvaluator("getRedPacketText", new RedPacketStatusEvaluator(this));
    }

    /**
     * Removes the four evaluator names that registerDxCustomEvaluator added.
     */
    @Override
    public void unRegisterDxCustomEvaluator() {
        AlihDinamicXManager.getInstance().unregisterEvaluator("getRepeatString");
        AlihDinamicXManager.getInstance().unregisterEvaluator("DXRedPacketExposureKey");
        AlihDinamicXManager.getInstance().unregisterEvaluator("isDirectionRedPacketReceiver");
        AlihDinamicXManager.getInstance().unregisterEvaluator("getRedPacketText");
    }

    /**
     * Builds a status label from "1" flags in the state map. A null map, or a clicked flag that is
     * not "1", gives "未点击". Clicked and finished gives "已点击已领完", and clicked and received gives
     * "已点击已领取". Clicked and expired gives "已点击未领取已过期", and clicked alone gives "已点击未领取".
     */
    String getRedPacketStatusText(JSONObject stateMap) {
        if (stateMap == null) {
            return "未点击";
        }

        StringBuilder builder = new StringBuilder();
        // When the packet is not clicked, the method returns at once, so the finished, received
        // and expired flags are never read.
        if (stateMap.containsKey("REDPACKET_CLICKED")
                && TextUtils.equals(stateMap.getString("REDPACKET_CLICKED"), "1")) {
            builder.append("已点击");
        } else {
            return builder.append("未点击").toString();
        }

        // Finished is tested before received, so a map with both flags set to "1" reads "已点击已领完".
        if (stateMap.containsKey("REDPACKET_FINISHED")
                && TextUtils.equals(stateMap.getString("REDPACKET_FINISHED"), "1")) {
            return builder.append("已领完").toString();
        }

        if (stateMap.containsKey("REDPACKET_RECEIVED")
                && TextUtils.equals(stateMap.getString("REDPACKET_RECEIVED"), "1")) {
            return builder.append("已领取").toString();
        }

        // The expired suffix only follows the unclaimed text, so a received or finished packet
        // never shows as expired.
        builder.append("未领取");
        if (stateMap.containsKey("REDPACKET_EXPIRED")
                && TextUtils.equals(stateMap.getString("REDPACKET_EXPIRED"), "1")) {
            builder.append("已过期");
        }
        return builder.toString();
    }

    /**
     * Runs once per message before rendering and mutates messageVO and its DinamicXVO in place. It
     * returns true for every type, including types it leaves untouched.
     */
    @Override
    public boolean convertDx(MessageVO messageVO, AHIMMessage message) {
        // getMsgType returns its input here, so the stored type and the type used by the switch
        // stay the same.
        messageVO.msgType = getMsgType(messageVO.msgType);
        String msgType = messageVO.msgType;
        DinamicXVO content = (DinamicXVO) messageVO.content;
        // Content that is not yet built is skipped, and true is still returned so that conversion
        // counts as handled.
        if (content == null)
            return true;
        // Runs for every message type before the switch, so content.extension must be non-null.
        // The values read here are cast to String. A second conversion of the same extension map
        // would find JSONObjects there and throw ClassCastException.
        parseReplyCiteMessage(content.extension, messageVO.msgType);

        // Each case rewrites its payload in place. Types with no case fall through to default and
        // keep their payload as received.
        switch (msgType) {
            case "8_0#10_0":
            case "8_0#101_305":
            case "8_0#101_307":
                fillElementsAttributes(content, messageVO);
                break;
            case "1_0#10_0":
            case "1_0#101_305":
            case "1_0#101_307":
            case "10_0":
                fillTextAttributes(content, messageVO, "text");
                break;
            case "101_301":
                // 通知
                fillTextAttributes(content, messageVO, "content");
                break;
            case "101_304":
                // 群聊欢迎卡片
                fillWelcomeContent(messageVO);
                break;
            // The userInfo string is parsed into an object before text attributes are built. A QA
            // message without userInfo gets no attributes at all.
            case "10_0_QA":
                if (content.extension != null && content.extension.containsKey("userInfo")) {
                    JSONObject userInfo = JSONObject.parseObject((String) content.extension.get("userInfo"));
                    content.extension.put("userInfo", userInfo);
                    fillTextAttributes(content, messageVO, "text");
                }
                break;
            case "8_301":
                // 回复通知
                fillNoticeContent(content);
                break;
            case "12_0":
                // 红包消息
                if (content != null && content.originContentJson != null) {
                    // Only packets whose redPacketTypeCode is "direction" get the receiver tags
                    // built below. Other packets only have their redPacket string parsed.
                    String redPacketTypeCode = content.originContentJson.getString("redPacketTypeCode");
                    if (redPacketTypeCode != null && "direction".equals(redPacketTypeCode)) {

                        // Tags render in list order. First comes the count label, then either the
                        // current user's "@nick" tag followed by the other names, or every
                        // receiver name.
                        JSONArray attributes = new JSONArray();

                        // 第一个标签
                        JSONObject normal = new JSONObject();
                        normal.put("type", "text");
                        JSONObject param = new JSONObject();
                        param.put("textColor", "#99FFDFB3");
                        param.put("fontSize", 12);
                        // Directed packets must carry a receiver array, since its size is read
                        // here without a null check. For example, three receivers give the label
                        // "3人专享：".
                        normal.put("content",  String.format("%d人专享：", content.originContentJson.getJSONArray("receiver").size()));
                        normal.put("param", param.toJSONString());
                        attributes.add(normal);

                        JSONArray receiver = content.originContentJson.getJSONArray("receiver");
                        // The current user id must be available here, because its uid is compared
                        // against each receiver's appUid.
                        String selfUid = LightsUserIMManager.getInstance().getUserId().uid;
                        boolean contain = false;
                        String selfNickName = "@";
                        // The loop stops at the first receiver whose appUid matches, and that
                        // receiver's convNickname is appended to "@". If receivers self A, B and C
                        // are present, selfNickName becomes "@A".
                        for (int i = 0; i < receiver.size(); ++i) {
                            if (selfUid.equals(receiver.getJSONObject(i).getString("appUid"))) {
                                contain = true;
                                selfNickName += receiver.getJSONObject(i).getString("convNickname");
                                break;
                            }
                        }
                        if (contain) {
                            // 如果自己是接收者，先把自己的标签放上去
                            JSONObject selfNickNameTag = new JSONObject();
                            selfNickNameTag.put("type", "text");
                            selfNickNameTag.put("content", selfNickName);
                            JSONObject param1 = new JSONObject();
                            param1.put("textColor", "#FFFFFFFF");
                            param1.put("fontSize", 12);
                            selfNickNameTag.put("param", param1.toJSONString());
                            attributes.add(selfNickNameTag);

                            // 再放剩余的人名
                            JSONObject nickNameTags = new JSONObject();
                            StringBuilder stringBuilder = new StringBuilder();
                            // The current user is skipped, and each remaining name is prefixed
                            // with "、" so the text reads as a continuation after the "@" tag. The
                            // loop breaks only after the name that pushes the length past 20 has
                            // been appended, so the result can exceed 20 characters. With
                            // receivers self A, B and C, the output is "、B、C".
                            for (int i = 0; i < receiver.size(); ++i) {
                                JSONObject item = receiver.getJSONObject(i);
                                if (selfUid.equals(item.getString("appUid"))) {
                                    continue;
                                }
                                stringBuilder.append("、").append(item.getString("convNickname"));
                                if (stringBuilder.length() > 20) {
                                    break;
                                }
                            }
                            nickNameTags.put("type", "text");
                            nickNameTags.put("content", stringBuilder.toString());
                            // Other names reuse the translucent style of the count label, while
                            // the current user's tag uses the opaque white param1.
                            nickNameTags.put("param", param.toJSONString());
                            attributes.add(nickNameTags);
                        } else {
                            JSONObject nickNameTags = new JSONObject();
                            nickNameTags.put("type", "text");
                            // 取所有人的名字
                            StringBuilder all = new StringBuilder();
                            // When the user is not a receiver, the names are joined without a
                            // leading separator, for example "A、B、C", and the same 20-character
                            // break rule applies. An empty receiver array yields the fallback text
                            // "专享红包".
                            if (receiver.size() > 0) {
                                all.append(receiver.getJSONObject(0).getString("convNickname"));
                                for (int i = 1; i < receiver.size(); ++i) {
                                    JSONObject item = receiver.getJSONObject(i);
                                    all.append("、").append(item.getString("convNickname"));
                                    if (all.length() > 20) {
                                        break;
                                    }
                                }
                            } else {
                                all.append("专享红包");
                            }
                            nickNameTags.put("content", all.toString());
                            nickNameTags.put("param", param.toJSONString());
                            attributes.add(nickNameTags);
                        }

                        // Attributes go into originContentJson, and originContent is then
                        // serialized again so that both forms agree. userExtension must be
                        // non-null because the receiver flag is stored on it.
                        content.originContentJson.put("attributes", attributes);
                        content.originContent = content.originContentJson.toJSONString();
                        content.userExtension.put("isCurrentUserDirection", contain);
                    } else {
                        // Non-directed packets only have the redPacket string parsed into an
                        // object, when it is present.
                        if (content.userExtension != null && content.userExtension.containsKey("redPacket")) {
                            JSONObject redPacket = JSONObject.parseObject((String) content.userExtension.get("redPacket"));
                            content.userExtension.put("redPacket", redPacket);
                        }
                    }
                }
                break;
            // The quick-reply variant does the same parse, with no receiver tags.
            case "12_0_QuickReply":
                if (content.userExtension != null && content.userExtension.containsKey("redPacket")) {
                    JSONObject redPacket = JSONObject.parseObject((String) content.userExtension.get("redPacket"));
                    content.userExtension.put("redPacket", redPacket);
                }
                break;
            case "8_303#1_0":
            case "8_303#10_0":
            case "101_303":
                // These types carry their text under customContent.data, so
                // fillCustomContentAttributes handles them instead of the top-level text path.
                fillCustomContentAttributes(content, messageVO);
                break;
            case "101_313":
                // Doctor id and name are copied only when the extension has userInfo and the
                // conversation is a DoctorSubscriptionConversationInfo. userInfo itself is left as
                // it is.
                if (content.extension != null && content.extension.containsKey("userInfo")) {
                    if (imContext != null && imContext.getConversationInfo() != null
                            && imContext.getConversationInfo() instanceof DoctorSubscriptionConversationInfo) {
                        DoctorSubscriptionConversationInfo info = (DoctorSubscriptionConversationInfo) imContext.getConversationInfo();
                        content.extension.put("doctorId", info.getDoctorId());
                        content.extension.put("doctorName", info.getDoctorName());
                    }
                }
                break;
            case "8_311":
            case "8_311#1_0":
            case "8_311#10_0":
                // These types use the same elements-based path as the 8_0 types.
                fillElementsAttributes(content, messageVO);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Needs customContent.data and a top-level elements array, and returns without changes if any
     * is missing. The node list is stored under customContent.data, while the plain text goes to
     * the top-level text key and to copyContent.
     */
    private void fillCustomContentAttributes(DinamicXVO content, MessageVO messageVO) {
        // 只处理自定义消息的文本
        if (content.originContentJson == null || !content.originContentJson.containsKey("customContent")) {
            return;
        }
        JSONObject customContent = content.originContentJson.getJSONObject("customContent");
        if (!customContent.containsKey("data")) {
            return;
        }
        List<DXAHRichTextNode> attributes = new ArrayList<>();
        JSONObject data = customContent.getJSONObject("data");
        JSONArray elements = content.originContentJson.getJSONArray("elements");
        if (null == data || null == elements) {
            return;
        }

        // Only 8_303#10_0 gets the parent question, which is rewritten in place inside
        // data.parent_msg. It also gets an image node placed before the text nodes.
        if (TextUtils.equals(messageVO.msgType, "8_303#10_0")) {
            // 插入父卡片的内容
            fillQuestionAttributes(data.getJSONObject("parent_msg"), messageVO.msgType);
            // 插入图片node
            attributes.add(createImageNode());
        }

        String text = data.getString("content");
        content.originContentJson.put("text", text);
        // The nodes are appended after any image node, so the image stays first. An empty elements
        // array falls back to a single text node holding data.content.
        attributes.addAll(buildRichTextNodes(elements, text, messageVO.msgType, false));

        // The path is read again from the root, and data is the same object, so the attributes
        // land inside originContentJson before it is serialized again.
        content.originContentJson.getJSONObject("customContent").getJSONObject("data").put("attributes", attributes);
        messageVO.copyContent = text;
        content.originContent = content.originContentJson.toJSONString();
    }

    /**
     * Returns null for empty content or type. Font, blue colour, underline and jumpUrl are set
     * only for the five listed types. Any other type gets a link node whose param is an empty JSON
     * object.
     */
    private DXAHRichTextNode createLinkNode(String elementContent, String msgType) {
        if (TextUtils.isEmpty(elementContent) || TextUtils.isEmpty(msgType)) {
            return null;
        }
        DXAHRichTextNode linkNode = new DXAHRichTextNode();
        linkNode.type = "link";
        linkNode.content = elementContent;
        JSONObject param = new JSONObject();
        if (TextUtils.equals(msgType, "8_303#1_0")
                || TextUtils.equals(msgType, "8_303#10_0")
                || TextUtils.equals(msgType, "101_303")
                || TextUtils.equals(msgType, "8_301")
                || TextUtils.equals(msgType, "101_301")) {
            param.put("fontSize", 17);
            param.put("textColor", "#008DF2");
            param.put("hasUnderline", true);

            param.put("jumpUrl", elementContent);
        }
        linkNode.param = param.toJSONString();
        return linkNode;
    }

    /**
     * msgType is checked only for emptiness, and the style is fixed at size 17, dark grey.
     * appendTextNodes calls this only with non-empty text, and its caller returns early on an
     * empty type, so a null node is not added from that path.
     */
    private DXAHRichTextNode createTextNode(String elementContent, String msgType) {
        if (TextUtils.isEmpty(elementContent) || TextUtils.isEmpty(msgType)) {
            return null;
        }
        DXAHRichTextNode textElement = new DXAHRichTextNode();
        textElement.type = "textWithEmoji";
        textElement.content = elementContent;
        JSONObject param = new JSONObject();
        param.put("fontSize", 17);
        param.put("textColor", "#222222");
        textElement.param = param.toJSONString();
        return textElement;
    }

    /**
     * Does nothing when the field is missing. Otherwise it puts the text, as a single text node,
     * into a top-level attributes key. A leading image node is added first for 1_0#10_0.
     */
    private void fillTextAttributes(DinamicXVO content, MessageVO messageVO, String field) {
        if (content.originContentJson == null || TextUtils.isEmpty(field) || !content.originContentJson.containsKey(field)) {
            return;
        }
        String text;
        // For notices, the text is trimmed and each run of newlines is collapsed to one. For
        // example, "a\n\n\nb " becomes "a\nb".
        if (TextUtils.equals(messageVO.msgType, "101_301")) {
            // 去掉首尾空白并合并连续换行
            text = content.originContentJson.getString(field).trim().replaceAll("\n*\n", "\n");
        } else {
            text = content.originContentJson.getString(field);
        }
        content.originContentJson.put("attributes", buildRichTextNodes((JSONArray) null, text, messageVO.msgType, false));
        // copyContent gets the same processed text that is rendered.
        messageVO.copyContent = text;
        content.originContent = content.originContentJson.toJSONString();
    }

    /**
     * Replaces the lights and replyCiteMessage JSON strings in the extension with parsed objects
     * so templates can bind nested fields. The quoted message is decorated before it is stored
     * back.
     */
    private void parseReplyCiteMessage(HashMap<String, Object> messageData, String msgType) {
        JSONObject lights = JSONObject.parseObject((String) messageData.get("lights"));
        messageData.put("lights", lights);

        JSONObject replyCiteMessage = JSONObject.parseObject((String) messageData.get("replyCiteMessage"));
        fillParentMessageAttributes(replyCiteMessage, msgType);
        messageData.put("replyCiteMessage", replyCiteMessage);
    }

    /**
     * 回复前插入父卡片消息
     * @param replyCiteMessage 回复内容
     */
    private void fillParentMessageAttributes(JSONObject replyCiteMessage, String msgType) {
        // Only the four reply types listed below decorate the quoted parent message. Any other
        // type leaves it as parsed.
        if (replyCiteMessage == null || replyCiteMessage.size() == 0)
            return;
        if (!"1_0#10_0".equals(msgType) && !"8_0#10_0".equals(msgType)
                && !"8_311#10_0".equalsIgnoreCase(msgType)
                && !"8_311#1_0".equalsIgnoreCase(msgType)) {
            return;
        }

        // 取出父卡片消息
        JSONObject parentMessage = replyCiteMessage.getJSONObject("parentMessage");
        if (parentMessage == null)
            return;
        // The parent's extensions.userInfo string is parsed and put back in place. The question
        // text built below also reads it.
        JSONObject extensions = parentMessage.getJSONObject("extensions");
        if (extensions == null)
            return;

        // 填充父卡片消息的userInfo
        JSONObject userInfo = JSONObject.parseObject(extensions.getString("userInfo"));
        extensions.put("userInfo", userInfo);
        parentMessage.put("extensions", extensions);

        // 填充父卡片消息的内容
        JSONObject content = JSONObject.parseObject(parentMessage.getString("content"));
        if (null != content && content.containsKey("text")) {
            String text;
            // For 8_311 replies the parent's raw text is quoted. Other replies quote a question
            // line with the nickname prefix and image markers.
            if ("8_311#10_0".equalsIgnoreCase(msgType) || "8_311#1_0".equalsIgnoreCase(msgType)) {
                // 取text作为父内容
                text = content.getString("text");
            } else {
                text = buildQuestionText(userInfo, content);
            }

            // isFold true suppresses the leading image node and sets emojiSize 12, to suit the
            // small quoted block.
            content.put("attributes",
                    buildRichTextNodes((JSONArray) null, text, msgType, true));
        }
        parentMessage.put("content", content);
    }

    /**
     * Rewrites a quoted question object in place. A null object is ignored.
     */
    private void fillQuestionAttributes(JSONObject content, String msgType) {
        if (null == content) {
            return;
        }

        String text = content.getString("content");
        String nickName = content.getString("nick_name");
        // The prefix and attributes are added only when both the text and the nickname are
        // non-empty. With nick_name "N" and content "hi", the content becomes "N提问：hi".
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(nickName)) {
            text = nickName + "提问：" + text;
            content.put("attributes", buildRichTextNodes((JSONArray) null, text, msgType, true));
        }
        // The content is written back in both cases, unchanged when the prefix was skipped.
        content.put("content", text);
    }

    /**
     * Prefixes the nickname when userInfo has one, and appends one "[图片]" per image. For example,
     * nickname "N", text "hello" and two images give "N提问：hello[图片][图片]".
     */
    private String buildQuestionText(JSONObject userInfo, JSONObject content) {
        StringBuilder stringBuilder = new StringBuilder(content.getString("text"));
        if (userInfo != null && userInfo.containsKey("nickname")) {
            stringBuilder.insert(0, userInfo.getString("nickname") + "提问：");
        }

        if (content.containsKey("images")) {
            JSONArray images = content.getJSONArray("images");
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); ++i) {
                    stringBuilder.append("[图片]");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Ignores the message payload and builds new content from the conversation's welcome text and
     * notices. It applies only in a LightsConversationInfo conversation, and imContext must be
     * set.
     */
    private void fillWelcomeContent(MessageVO messageVO) {
        if (!(messageVO.content instanceof DinamicXVO)) {
            return;
        }
        if (!(imContext.getConversationInfo() instanceof LightsConversationInfo)) {
            return;
        }
        LightsConversationInfo conversationInfo = (LightsConversationInfo) imContext.getConversationInfo();
        if (conversationInfo == null) return;
        JSONObject content = new JSONObject();
        // A missing welcome text becomes "", so the template never receives a null content field.
        content.put("content", TextUtils.isEmpty(conversationInfo.welcomeContent) ? "" : conversationInfo.welcomeContent);
        content.put("welcome_notices", conversationInfo.welcomeNotices);
        ((DinamicXVO) messageVO.content).originContent = content.toJSONString();
        ((DinamicXVO) messageVO.content).originContentJson = content;
    }

    /**
     * Needs originContentJson with customContent, otherwise it returns unchanged. In the end the
     * data object becomes the whole card payload.
     */
    private void fillNoticeContent(DinamicXVO content) {
        if (content.originContentJson == null) {
            return;
        }
        if (!content.originContentJson.containsKey("customContent")) {
            return;
        }
        JSONObject customContent = content.originContentJson.getJSONObject("customContent");
        JSONObject data = customContent.getJSONObject("data");
        // The plain text comes from AtUtil formatting of the elements. The nodes are built with
        // type 8_301, so links inside them get the blue underlined style.
        if (content.originContentJson.containsKey("elements")) {
            String text = formatAtText(content.originContentJson.getString("elements"));
            data.put("content", text);
            data.put("attributes",
                    buildRichTextNodes(content.originContentJson.getJSONArray("elements"),
                            text,
                            "8_301",
                            false));
        }
        // Both originContent and originContentJson are replaced by the data object, even when no
        // elements were present.
        content.originContent = data.toJSONString();
        content.originContentJson = data;
    }

    /**
     * Builds a fixed image node, 47 by 18 with 6 of right spacing. It serves as the leading badge
     * before main text and before quoted parent questions.
     */
    private DXAHRichTextNode createImageNode() {
        DXAHRichTextNode plusIcon = new DXAHRichTextNode();
        plusIcon.content = "https://img.alicdn.com/imgextra/i3/O1CN01rh9lGT1RuowM6thmr_!!6000000002172-2-tps-282-108.png";
        plusIcon.type = "image";
        JSONObject param = new JSONObject();
        param.put("height", 18);
        param.put("width", 47);
        param.put("rightSpacing", 6);
        plusIcon.param = param.toJSONString();
        return plusIcon;
    }

    /**
     * Produces the node list a card binds to. Non-empty elements are expanded node by node, and
     * otherwise rawContent becomes a single textWithEmoji node. msgType must be non-null because
     * equals is called on it.
     */
    private List<DXAHRichTextNode> buildRichTextNodes(JSONArray elements, String rawContent, String msgType, boolean isFold) {

        List<DXAHRichTextNode> nodes = new ArrayList<>();

        // The leading image node is added only for full-size 1_0#10_0 and 8_0#10_0 cards, never
        // for folded quotes.
        if (!isFold
                && (msgType.equals("1_0#10_0")
                || msgType.equals("8_0#10_0"))) {
            nodes.add(createImageNode());
        }

        // The fallback node sets customParam, which is empty unless folded, while the
        // element-based nodes carry their style in param.
        if (null == elements || elements.size() <= 0) {
            DXAHRichTextNode textElement = new DXAHRichTextNode();
            textElement.type = "textWithEmoji";
            textElement.content = rawContent;
            JSONObject param = new JSONObject();
            if (isFold) {
                param.put("emojiSize", 12);
            }
            textElement.customParam = param.toJSONString();
            nodes.add(textElement);
        } else {
            appendElementNodes(elements, nodes, msgType);
        }
        return nodes;
    }

    /**
     * Walks the structured elements and skips items without elementType. Type "1" becomes text and
     * link nodes, type "3" becomes a mention node, and other types produce nothing. Each item is
     * cast to JSONObject, so a non-object entry throws.
     */
    private void appendElementNodes(JSONArray elements, List<DXAHRichTextNode> resultNode, String msgType) {
        if (null == elements || TextUtils.isEmpty(msgType)) {
            return;
        }
        for (Object item : elements) {
            JSONObject contentItem = (JSONObject) item;
            DXAHRichTextNode richTextNode = new DXAHRichTextNode();
            JSONObject customParam = new JSONObject();
            if (contentItem.containsKey("elementType")) {
                // Text elements are split into plain and link pieces by appendTextNodes.
                // richTextNode is left unused in this branch.
                if (TextUtils.equals(contentItem.getString("elementType"), String.valueOf(1))) {
                    // 字符型
                    if (contentItem.containsKey("textElementContent")) {
                        JSONObject textItem = contentItem.getJSONObject("textElementContent");
                        String elementContent = textItem.getString("text");
                        appendTextNodes(elementContent, resultNode, msgType);
                    }
                } else if (TextUtils.equals(contentItem.getString("elementType"), String.valueOf(3))) {
                    // @人 item
                    richTextNode.type = "textWithEmoji";
                    // The mention node shows defaultNick. Its content stays null when
                    // atElementContent is absent.
                    if (contentItem.containsKey("atElementContent")) {
                        JSONObject textItem = contentItem.getJSONObject("atElementContent");
                        String elementContent = textItem.getString("defaultNick");
                        richTextNode.content = elementContent;
                    }
                    // 添加自定义params -- atElements
                    customParam.put("atElements", new JSONArray());
                    // The node carries the whole raw element in a one-item atElements array, plus
                    // the client's user id. imContext and its client must therefore be available.
                    customParam.getJSONArray("atElements").add(contentItem);
                    customParam.put("selfUserId", imContext.getClient().getUserId());

                    richTextNode.customParam = customParam.toJSONString();
                    resultNode.add(richTextNode);
                }
            }
        }
    }

    private void appendTextNodes(String elementContent, List<DXAHRichTextNode> resultNode, String msgType) {
        if (TextUtils.isEmpty(elementContent)) {
            return;
        }
        List<int[]> emojiIndexList = LinkParser.findLinkRanges(elementContent);  // 解析文本中作为链接展示的区间
        if (emojiIndexList.size() > 0) {
            int startIndex = 0;
            for (int i = 0; i < emojiIndexList.size(); i++) {
                int[] array = emojiIndexList.get(i);
                // A range entry with fewer than two bounds is ignored.
                if (array.length < 2) {
                    continue;
                }
                // Ranges must be ascending and must not overlap. If a start is less than the
                // current startIndex, this substring throws.
                String text = elementContent.substring(startIndex, array[0]);
                if (!TextUtils.isEmpty(text)) {
                    DXAHRichTextNode textItem = createTextNode(text, msgType);
                    resultNode.add(textItem);
                }

                // A range whose end lies past the last character emits no link, and startIndex
                // does not advance, so that text is picked up by the next plain segment.
                if (array[1] <= elementContent.length() - 1) {
                    String emoji = elementContent.substring(array[0], array[1] + 1);
                    if (!TextUtils.isEmpty(emoji)) {
                        DXAHRichTextNode linkItem = createLinkNode(emoji, msgType);
                        resultNode.add(linkItem);
                    }
                    startIndex = array[1] + 1;
                }
            }
            // Whatever follows the last link becomes a final text node.
            if (startIndex <= elementContent.length() - 1) {
                String lastText = elementContent.substring(startIndex);
                if (!TextUtils.isEmpty(lastText)) {
                    DXAHRichTextNode textItem = createTextNode(lastText, msgType);
                    resultNode.add(textItem);
                }
            }
        } else {
            // 纯聊天文本 text 节点
            DXAHRichTextNode textElement = createTextNode(elementContent, msgType);
            resultNode.add(textElement);
        }
    }

    /**
     * Deserializes the element JSON into AHIMMsgStructElement objects and lets AtUtil flatten them
     * into display text, including mentions.
     */
    private String formatAtText(String elementStr) {
        List<AHIMMsgStructElement> elements = JSON.parseArray(elementStr, AHIMMsgStructElement.class);
        return AtUtil.formatText(elements);
    }

    @Override
    public void registerDxEventHandler() {
        // Registers the photo-opening handler on this tag's engine, under a fixed numeric key.
        getDxEngine().a(-5168964519361428112L, new DXAhOpenPhotoEventHandler());
    }

    /**
     * Fills the per-card context the templates read. messageVO.userInfo and messageVO.uid must be
     * non-null.
     */
    @Override
    public void fillDxCustomContext(ChatContext context, DinamicContextVO dxContext, MessageVO messageVO) {
        dxContext.likeCount = String.valueOf(MessageEmojiUtils.getLikeCount(messageVO));
        // currentUserReplied is set only when the current user id is known, and otherwise keeps
        // its prior value.
        if (LightsUserIMManager.getInstance().getUserId() != null) {
            dxContext.currentUserReplied = MessageEmojiUtils.isLikedBy(messageVO, LightsUserIMManager.getInstance().getUserId().getUid());
        }
        dxContext.userId = SessionInfo.getInstance().getAppKey();
        // The sender's group nickname is preferred, and the account nickname is used when the
        // group nickname is empty.
        dxContext.senderGroupNickName = !TextUtils.isEmpty(messageVO.userInfo.groupNickName) ?
                messageVO.userInfo.groupNickName : messageVO.userInfo.nickName;
        dxContext.senderId = messageVO.uid.uid;

        // diseaseId is filled only for LightsConversationInfo conversations.
        if (context.getConversationInfo() instanceof LightsConversationInfo) {
            dxContext.diseaseId = ((LightsConversationInfo) context.getConversationInfo()).diseaseId;
        }
    }

    @Override
    public String getDxEngineTag() {
        return dxEngineTag;
    }

    @Override
    public DinamicXEngine getDxEngine() {
        // The engine is looked up by tag on each call rather than cached.
        return AlihDinamicXManager.getInstance().getDxEngine(dxEngineTag);
    }

    @Override
    public void setImContext(ChatContext chatContext) {
        this.imContext = chatContext;
    }

    @Override
    public JSONObject getDxOriginCardData(String dxMsgType, DinamicXVO dinamicXVO) {
        // Returning null supplies no origin card data for any type.
        return null;
    }

    @Override
    public Set<String> getDisabledDXType() {
        return null;
    }

    @Override
    public String getMsgType(String s) {
        // Identity mapping: convertDx keeps the incoming type code.
        return s;
    }

    @Override
    public MessageUserInfo getUserInfo(MessageUserInfo userInfo, AHIMMessage ahimMessage, MessageVO messageVO, ChatContext chatContext) {
        return userInfo;
    }

    @Override
    public String getLocalDxTemplateFileName() {
        // Name of the bundled DinamicX template file used for these cards.
        return "lights_card_dx_template.json";
    }

    /**
     * Collects the images that need media resolution. Question-style types read them through
     * LightsQuestionMsgContent, and notices through LightsGroupNoticeMsgContent. Any other type
     * returns an empty list.
     */
    @Override
    public List<AHIMMediaInfo> getMediaInfoList(MessageVO messageVO) {
        List<AHIMMediaInfo> mediaInfoItemList = new ArrayList<>();
        if ("10_0_QA".equals(messageVO.msgType)
                || "10_0".equals(messageVO.msgType)
                || "1_0#10_0".equals(messageVO.msgType)
                || "8_0#10_0".equals(messageVO.msgType)) {
            if (messageVO.content instanceof DinamicXVO) {
                JSONObject jsonObject = ((DinamicXVO) messageVO.content).originContentJson;
                if (jsonObject != null) {
                    try {
                        LightsQuestionMsgContent lightsQuestionMsgContent = jsonObject.toJavaObject(LightsQuestionMsgContent.class);
                        if (lightsQuestionMsgContent != null && lightsQuestionMsgContent.images != null && !lightsQuestionMsgContent.images.isEmpty()) {
                            for (LightsMsgImageItem player : lightsQuestionMsgContent.images) {
                                // In doctor-subscription conversations, only pics that do not
                                // start with "http" are requested. Elsewhere every image is added.
                                if (imContext != null && imContext.getConversationInfo() != null && imContext.getConversationInfo().isFromDoctorSubscription()) {
                                    if (player.pic != null && !player.pic.startsWith("http")) {
                                        addMediaInfo(mediaInfoItemList, player);
                                    }
                                } else {
                                    addMediaInfo(mediaInfoItemList, player);
                                }
                            }

                        }
                    } catch (Exception e) {
                        com.taobao.diandian.util.LogFacade.error("LightsCustomMgr", "QuestionMediaMsg mediaInfoItemList error");
                    }
                }
            }
        } else if ("101_301".equals(messageVO.msgType)
                || "8_301".equals(messageVO.msgType)) {
            if (messageVO.content instanceof DinamicXVO) {
                JSONObject jsonObject = ((DinamicXVO) messageVO.content).originContentJson;
                if (jsonObject != null) {
                    try {
                        LightsGroupNoticeMsgContent lightsQuestionMsgContent = jsonObject.toJavaObject(LightsGroupNoticeMsgContent.class);
                        if (lightsQuestionMsgContent != null && lightsQuestionMsgContent.images != null && !lightsQuestionMsgContent.images.isEmpty()) {
                            for (LightsMsgImageItem player : lightsQuestionMsgContent.images) {
                                if (imContext != null && imContext.getConversationInfo() != null && imContext.getConversationInfo().isFromDoctorSubscription()) {
                                    if (player.pic != null && !player.pic.startsWith("http")) {
                                        addMediaInfo(mediaInfoItemList, player);
                                    }
                                } else {
                                    addMediaInfo(mediaInfoItemList, player);
                                }
                            }
                        }
                    } catch (Exception e) {
                        com.taobao.diandian.util.LogFacade.error("LightsCustomMgr", "BIZ_LIGHTS_GROUP_NOTICE_CARD mediaInfoItemList error");
                    }
                }
            }
        }
        return mediaInfoItemList;
    }

    /**
     * Builds a type-1 media entry keyed by pic. The contains check relies on AHIMMediaInfo
     * equality to drop repeats.
     */
    private void addMediaInfo(List<AHIMMediaInfo> mediaInfoItemList, LightsMsgImageItem player) {
        if (player == null) {
            return;
        }
        AHIMMediaInfo mediaInfo = new AHIMMediaInfo();
        mediaInfo.mediaId = player.pic;
        mediaInfo.mediaType = 1;
        mediaInfo.platform = player.platform;
        if (!mediaInfoItemList.contains(mediaInfo)) {
            mediaInfoItemList.add(mediaInfo);
        }
    }

    /**
     * Swaps resolved media URLs into the images of the same message types handled by
     * getMediaInfoList. It returns true only if at least one image matched a key in
     * updateMediaMap.
     */
    @Override
    public boolean isNeedMediaUpdate(MessageVO message, Map<String, AHIMMediaInfo> updateMediaMap) {
        boolean isUpdate = false;
        if ("10_0_QA".equals(message.msgType)
                || "10_0".equals(message.msgType)
                || "1_0#10_0".equals(message.msgType)
                || "8_0#10_0".equals(message.msgType)) {
            if (message.content instanceof DinamicXVO) {
                String content = ((DinamicXVO) message.content).originContent;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Parses the originContent string into a new object, so nothing on the
                        // message changes until the reassignments below.
                        LightsQuestionMsgContent jsonObject = JSON.parseObject(content, LightsQuestionMsgContent.class);
                        if (jsonObject != null && jsonObject.images != null && !jsonObject.images.isEmpty()) {
                            for (LightsMsgImageItem player : jsonObject.images) {
                                // The lookup key is the current pic. Once pic is replaced by the
                                // url, the same map no longer matches that image unless the url
                                // equals the key.
                                AHIMMediaInfo ahimMediaInfo = updateMediaMap.get(player.pic);
                                if (ahimMediaInfo != null) {
                                    // pic and url both take the resolved url, and thumbnail takes
                                    // thumbUrl.
                                    player.pic = ahimMediaInfo.url;
                                    player.thumbnail = ahimMediaInfo.thumbUrl;
                                    player.url = ahimMediaInfo.url;
                                    isUpdate = true;
                                }
                            }
                            // The string and JSON forms are both replaced so they stay consistent.
                            if (isUpdate) {
                                ((DinamicXVO) message.content).originContent = JSON.toJSONString(jsonObject);
                                ((DinamicXVO) message.content).originContentJson = (JSONObject) JSONObject.toJSON(jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed. isUpdate is then still false, so the
                        // caller sees no update.
                        e.printStackTrace();
                    }
                }
            }
        } else if ("101_301".equals(message.msgType)
                || "8_301".equals(message.msgType)) {
            if (message.content instanceof DinamicXVO) {
                String content = ((DinamicXVO) message.content).originContent;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        LightsGroupNoticeMsgContent jsonObject = JSON.parseObject(content, LightsGroupNoticeMsgContent.class);
                        if (jsonObject != null && jsonObject.images != null && !jsonObject.images.isEmpty()) {
                            for (LightsMsgImageItem player : jsonObject.images) {
                                AHIMMediaInfo ahimMediaInfo = updateMediaMap.get(player.pic);
                                if (ahimMediaInfo != null) {
                                    player.pic = ahimMediaInfo.url;
                                    player.thumbnail = ahimMediaInfo.thumbUrl;
                                    player.url = ahimMediaInfo.url;
                                    isUpdate = true;
                                }
                            }
                            if (isUpdate) {
                                ((DinamicXVO) message.content).originContent = JSON.toJSONString(jsonObject);
                                ((DinamicXVO) message.content).originContentJson = (JSONObject) JSONObject.toJSON(jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isUpdate;
    }

    @Override
    public TextFoldConfig getTextFoldConfig() {
        // Card text is foldable, with 3 fold lines and a word threshold of 500.
        return new TextFoldConfig.Buidler()
                .setFoldable(true)
                .setFoldLine(3)
                .setWordThreshold(500)
                .build();
    }

    @Override
    public View getMessageCardReplyEmojiView(ChatContext chatContext, MessageVO messageVO) {
        // Returns null when the like count is zero or no user is signed in, so the thank bar
        // appears only on messages that have already been thanked.
        boolean canLike = MessageEmojiUtils.getLikeCount(messageVO) > 0;
        if (!canLike || LightsUserIMManager.getInstance().getUserId() == null) {
            return null;
        }
        ReplyEmojiView replyEmojiView = new ReplyEmojiView(chatContext.getContext());
        int likeNumReal = MessageEmojiUtils.getLikeCount(messageVO);
        boolean liked = MessageEmojiUtils.isLikedBy(messageVO, LightsUserIMManager.getInstance().getUserId().getUid());
        // A coloured icon is used when the current user has liked the message, and a grey one
        // otherwise.
        replyEmojiView.setLikeImg(liked ?
                R.drawable.ah_im_uikit_reply_icon_thank :
                R.drawable.ah_im_uikit_reply_icon_thank_gray);
        replyEmojiView.setLikeNum(likeNumReal + "");
        // The listener receives the liked state and count as they were when this view was built.
        replyEmojiView.setLikeBtnOnClickListener(new ReplyClickListener(this, liked, likeNumReal, messageVO));
        return replyEmojiView;
    }

    /**
     * Toggles the like locally and then on the server. If liked is true with a count of 5, it
     * posts a ConvInfoIndexed with false and 4. Otherwise it posts true and count plus 1.
     */
    void sendLikeRequest(boolean liked, int likeNumReal, String msgId) {
        // The method does nothing unless the client, conversation info and conversation id are all
        // present. imContext itself must be non-null.
        if (imContext.getClient() != null &&
                imContext.getConversationInfo() != null &&
                imContext.getConversationInfo().conversationId != null) {
            int num = liked ? (likeNumReal - 1) : (likeNumReal + 1);
            ConvInfoIndexed updateLikeData = new ConvInfoIndexed(imContext, msgId, !liked, num);
            // The event is posted before the request is sent, so the UI shows the new state
            // without waiting for a response.
            EventBus.getDefault().post(updateLikeData);
            String gid = imContext.getConversationInfo().conversationId.cid;
            String cType = String.valueOf(imContext.getConversationInfo().conversationType);
            RequestGrateBody body = new RequestGrateBody(gid, cType, msgId);

            // The previous liked value is passed to submitGrate, and no separate callback is
            // attached.
            getBusiness().submitGrate(body, liked, null);
        }
    }


    @Override
    public View getMessageCardInteractionView(ChatContext chatContext, MessageVO messageVO, int subType) {
        // An empty uid is passed when no user is signed in. The helper returns 1 for the reply
        // bar, 2 for the emoji bar, and any other value means no view.
        int qucikReplyType = QuickInteractionHelper.computeQuickInteractiveType(chatContext, messageVO,
                LightsUserIMManager.getInstance().getUserId() != null ? LightsUserIMManager.getInstance().getUserId().getUid() : "", interactiveMsgTypes);
        if (qucikReplyType == 1) {
            final InteractionReplyView replyView = new InteractionReplyView(chatContext.getContext());
            // The reply bar binds through InteractionCallback, and its exposure is tracked as soon
            // as it is created.
            replyView.bind(new InteractionCallback(this, replyView, chatContext), messageVO);
            trackReplyShortcut(replyView, messageVO, subType);
            return replyView;
        } else if (qucikReplyType == 2) {
            final InteractionEmojiView replyEmojiView = new InteractionEmojiView(chatContext.getContext());
            // A tap on an emoji sends it and hides this bar; see sendInteractionEmoji.
            replyEmojiView.setClickEmojiListener(interactionEmojiItem -> sendInteractionEmoji(messageVO, chatContext, replyEmojiView, interactionEmojiItem));
            trackReplyShortcut(replyEmojiView, messageVO, subType);
            return replyEmojiView;
        }
        return null;
    }

    /**
     * Marks the message as interacted with both locally and through QuickInteractionHelper, sends
     * the emoticon, tracks type 21 with the emoji id as shortcut type, and hides the bar so it
     * cannot be tapped twice.
     */
    private void sendInteractionEmoji(MessageVO messageVO, ChatContext chatContext, InteractionEmojiView replyEmojiView, InteractionEmojiItem interactionEmojiItem) {
        messageVO.quickInteractiveState = "2";
        chatContext.getMessageSender().sendEmoticonMessage(interactionEmojiItem.emojiID, new EmptySendCallback(this));
        QuickInteractionHelper.updateQuickInteractiveState(chatContext, messageVO, 2);
        trackShortcutClick(messageVO, interactionEmojiItem.emojiID, 21);
        replyEmojiView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Only a manager that was actually created is destroyed.
        if (business != null){
            business.destroy();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object handler, int requestId, Object data) {
        // Request 2005 reports a question delete, and request 2000 reports a favorite toggle.
        // Other ids are ignored.
        switch (requestId) {
            case 2005:
                if (data instanceof LightsCommonOutData) {
                    // On "ok" the hosting Activity is closed. Any other message shows the
                    // delete-failed toast.
                    if ("ok".equals(((LightsCommonOutData) data).getMessage())) {
                        if (imContext != null && imContext.getContext() != null && imContext.getContext() instanceof Activity) {
                            ((Activity) imContext.getContext()).finish();
                        }
                    } else {
                        MessageUtils.showToast("删除失败");
                    }
                }
                break;
            case 2000:
                if (data instanceof LightsCommonOutData) {
                    if ("ok".equals(((LightsCommonOutData) data).getMessage())) {
                        // For request 2000, the handler object must be a ConvInfoFlagHolder, or
                        // this cast throws.
                        ConvInfoFlagHolder holder = (ConvInfoFlagHolder) handler;
                        // The flag flips only on "ok", and the toast follows the new value. For
                        // example, false becomes true and shows "收藏成功". The holder is then
                        // broadcast on EventBus.
                        holder.flag = !holder.flag;
                        if (holder.flag) {
                            MessageUtils.showToast("收藏成功");
                        } else {
                            MessageUtils.showToast("取消收藏成功");
                        }
                        EventBus.getDefault().post(holder);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object handler, int requestId, MtopResponse response) {

    }

    /**
     * Creates the manager on first call and registers this instance as its listener, so every
     * later request reports to onSuccess and onError.
     */
    final LightsRequestManager getBusiness() {
        if (business == null) {
            business = new LightsRequestManager();
            business.setRemoteBusinessRequestListener(this);
        }
        return business;
    }

    /**
     * Builds the cluster request parameters. imContext must have conversation info with a non-null
     * conversationId.
     */
    final JSONObject buildClusterParams(String clusterId) {
        JSONObject json = new JSONObject();
        json.put("domain", "LIGHTS_NEW");
        json.put("clusterId", clusterId);
        json.put("sceneId", imContext.getConversationInfo().conversationId.cid);
        json.put("receiverId", SessionInfo.getInstance().getAppKey());
        return json;
    }

    /**
     * Builds the red packet card parameters. redPacket must be non-null.
     */
    JSONObject buildRedPacketParams(JSONObject messageContent, JSONObject redPacket) {
        JSONObject json = new JSONObject();
        json.put("domain", "LIGHTS_NEW");
        String redPacketTypeCode = redPacket.getString("redPacketTypeCode");
        json.put("redPacketTypeCode", redPacketTypeCode);
        String avatar;
        String nickName;
        // For directed packets, sender nickname and avatar come from the LightsConversationInfo.
        // In other conversations they come from AppInfoHelper's ttid and user id. Non-directed
        // packets use the sender fields of the message.
        if ("direction".equals(redPacketTypeCode)) {
            if (imContext.getConversationInfo() instanceof LightsConversationInfo) {
                LightsConversationInfo info = (LightsConversationInfo) imContext.getConversationInfo();
                nickName = info.nickName;
                avatar = info.avatar;
            } else {
                nickName = AppInfoHelper.getTtid();
                avatar = AppInfoHelper.getUserId();
            }
        } else {
            avatar = messageContent.getString("senderAvatar");
            nickName = messageContent.getString("senderGroupNickName");
        }
        json.put("senderAvatar", avatar);
        json.put("senderGroupNickName", nickName);
        json.put("senderType", messageContent.getString("senderType"));

        json.put("redPacketContent", redPacket.getString("redPacketContent"));
        if (redPacket.containsKey("bigImage")) {
            json.put("bigImage", redPacket.getString("bigImage"));
        }
        // Expiry is a fixed display text, not a value computed from the packet.
        json.put("expiredTime", "24小时");
        return json;
    }

    /**
     * Builds the red packet detail parameters. The conversation info is cast to
     * LightsConversationInfo without a check, so this must only be called in lights group
     * conversations. sceneId and conversationId both take the cid.
     */
    final JSONObject buildRedPacketDetailParams(JSONObject messageContent, JSONObject redPacket) {
        JSONObject json = new JSONObject();
        json.put("convName", imContext.getConversationInfo().getConversationName());
        json.put("receiverIcon", ((LightsConversationInfo) imContext.getConversationInfo()).avatar);
        json.put("receiverConvNickname", ((LightsConversationInfo) imContext.getConversationInfo()).getGroupNick());
        json.put("redPacketId", redPacket.getString("redPacketId"));
        json.put("redPacketTypeCode", redPacket.getString("redPacketTypeCode"));
        json.put("sceneId", imContext.getConversationInfo().conversationId.cid);
        json.put("conversationId", imContext.getConversationInfo().conversationId.cid);
        json.put("messageId", messageContent.getString("messageId"));
        json.put("diseaseId", imContext.getConversationInfo().getConversationCategoryId());
        return json;
    }

    @Override
    public void onClickLongClickMenuItem(MessageVO messageVO, LongClickMenuItem menuItem) {
        // Only lights group conversations are tracked. The menu item id goes into longselect_type.
        if (menuItem != null && imContext != null && imContext.getConversationInfo() instanceof LightsConversationInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("groupid", ((LightsConversationInfo) imContext.getConversationInfo()).conversationId.cid);
            map.put("groupname", ((LightsConversationInfo) imContext.getConversationInfo()).conversationTitle);
            map.put("categoryid", String.valueOf(((LightsConversationInfo) imContext.getConversationInfo()).conversationType));
            map.put("longselect_type", menuItem.id);
            map.put("user_id", SessionInfo.getInstance().getAppKey());
            UserTrack.trackEvent("alihospital_app.chatflow.message.longselect", "nativechatgroup", map);
        }
    }

    /**
     * Tracks the exposure of a quick interaction view. Messages with a parent count as reply
     * shortcuts. The four listed top-level types count as post shortcuts, and any other message is
     * not tracked.
     */
    protected void trackReplyShortcut(View view, MessageVO messageVO, int type) {
        if (view == null || imContext == null || !(imContext.getConversationInfo() instanceof LightsConversationInfo)) {
            return;
        }
        LightsConversationInfo conversationInfo = (LightsConversationInfo) imContext.getConversationInfo();
        Map<String, String> params = new HashMap<String, String>();
        if (conversationInfo.conversationId != null) {
            params.put("groupid", conversationInfo.conversationId.cid);
        }
        params.put("userid", SessionInfo.getInstance().getAppKey());
        // The diseaseName and the mapped business type describe the group in the event.
        params.put("groupsubtype", conversationInfo.diseaseName);
        params.put("grouptype", NoticeUtils.BizTypeMapper.map(conversationInfo.conversationBizType));
        params.put("item_type", messageVO.msgType);
        params.put("itemid", messageVO.mId);
        if (messageVO.userInfo != null) {
            params.put("authorid", messageVO.userInfo.uid);
            params.put("authorname", messageVO.userInfo.getRealNickName());
            params.put("authortype", messageVO.userInfo.type);
        }
        if (messageVO.parentMessage != null) {
            UserTrack.trackExposureWithPosition("alihospital_app.chatflow.reply_shortcut.0", view, "nativechatgroup", String.valueOf(type), params);
        } else if (messageVO.msgType.equals("101_309") 
                || messageVO.msgType.equals("101_307") 
                || messageVO.msgType.equals("101_308")
                || messageVO.msgType.equals("7_0")) {
            UserTrack.trackExposureWithPosition("alihospital_app.chatflow.post_shortcut.0", view, "nativechatgroup", String.valueOf(type), params);
        }
    }

    /**
     * Tracks a quick interaction tap with the same reply or post split as the exposure. Type 11
     * sends "感谢", 12 sends "回复", and 21 sends the emoji id. Any other type omits shortcut_type.
     */
    public void trackShortcutClick(MessageVO messageVO, String itemId, int quickInteractiveType) {
        if (imContext == null || !(imContext.getConversationInfo() instanceof LightsConversationInfo)) {
            return;
        }
        LightsConversationInfo conversationInfo = (LightsConversationInfo) imContext.getConversationInfo();
        Map<String, String> params = new HashMap<String, String>();
        if (conversationInfo.conversationId != null) {
            params.put("groupid", conversationInfo.conversationId.cid);
        }
        params.put("userid", SessionInfo.getInstance().getAppKey());
        params.put("groupsubtype", conversationInfo.diseaseName);
        params.put("grouptype", NoticeUtils.BizTypeMapper.map(conversationInfo.conversationBizType));
        if (messageVO.userInfo != null) {
            params.put("authorid", messageVO.userInfo.uid);
            params.put("authorname", messageVO.userInfo.getRealNickName());
            params.put("authortype", messageVO.userInfo.type);
        }
        params.put("item_type", messageVO.msgType);
        params.put("itemid", messageVO.mId);
        if (quickInteractiveType == 11) {
            params.put("shortcut_type", "感谢");
        } else if (quickInteractiveType == 12) {
            params.put("shortcut_type", "回复");
        } else if (quickInteractiveType == 21) {
            params.put("shortcut_type", itemId);
        }
        if (messageVO.parentMessage != null) {
            UserTrack.trackEvent("alihospital_app.chatflow.reply_shortcut.replyclk", "nativechatgroup", params);
        } else if (messageVO.msgType.equals("101_309")
                || messageVO.msgType.equals("101_307")
                || messageVO.msgType.equals("101_308")
                || messageVO.msgType.equals("7_0")) {
            UserTrack.trackEvent("alihospital_app.chatflow.post_shortcut.postclk", "nativechatgroup", params);
        }
    }


    /**
     * Tracks a red packet tap in lights group conversations. Directed packets report type "2" and
     * others "1".
     */
    public void trackRedPacketClick(String redPacketId, String redPacketStatus, String redPacketType,
                                    boolean sendByCurrentUser) {
        if (imContext == null || !(imContext.getConversationInfo() instanceof LightsConversationInfo)) {
            return;
        }
        LightsConversationInfo conversationInfo = (LightsConversationInfo) imContext.getConversationInfo();
        HashMap<String, String> params = new HashMap<>();
        if (conversationInfo.conversationId != null) {
            params.put("groupid", conversationInfo.conversationId.cid);
        }
        params.put("userid", SessionInfo.getInstance().getAppKey());
        params.put("groupname", conversationInfo.getConversationName());
        params.put("categoryid", conversationInfo.diseaseId);
        params.put("redpacketid", redPacketId);
        params.put("redpacketstatus", redPacketStatus);
        params.put("redpackettype", "direction".equals(redPacketType) ? "2" : "1");
        if ("direction".equals(redPacketType)) {
            // clickertype is set only for directed packets: "1" when the current user sent the
            // packet, "2" otherwise.
            params.put("clickertype", sendByCurrentUser ? "1" : "2");
        }

        UserTrack.trackEvent("alihospital_app.chatflow.redpacket.redpacket", "nativechatgroup", params);
    }

    /**
     * Needs an elements key, and otherwise leaves the content unchanged.
     */
    private void fillElementsAttributes(DinamicXVO content, MessageVO messageVO) {
        if (content.originContentJson == null) {
            return;
        }
        if (content.originContentJson.containsKey("elements")) {
            // The plain text is built by AtUtil from the same elements that become the nodes. It
            // is stored as the text key and as copyContent. The node list begins with an image
            // node for 1_0#10_0 and 8_0#10_0.
            String text = formatAtText(content.originContentJson.getString("elements"));
            content.originContentJson.put("text", text);
            content.originContentJson.put("attributes",
                    buildRichTextNodes(content.originContentJson.getJSONArray("elements"), text, messageVO.msgType, false));
            messageVO.copyContent = text;
            content.originContent = content.originContentJson.toJSONString();
        }
    }

}
