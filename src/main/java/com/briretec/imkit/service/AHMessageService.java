/*
 * Serves one IM conversation to a single IMessageDataListener: it pages history backwards,
 * receives pushed new and changed messages, and turns raw AHIMMessage objects into MessageVO
 * objects through converters keyed by message type. Conversion also fills in media URLs, from the
 * media service cache at once or from a later batch lookup reported through onMediaUpdate. It
 * starts a remote prescription lookup for prescription cards and reports the enriched card in
 * onSuccess. The constructor registers listeners on the shared message service,
 * setMessageDataListener must be called before any results are delivered, and destroy unregisters
 * those listeners.
 */
package com.briretec.imkit.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.ConversationInfoBusiness;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.AHIMMsgService;
import com.briretec.im.interfaces.AHIMConvServiceClearRedPointListener;
import com.briretec.im.interfaces.AHIMMsgChangeListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.DefaultIMManager;
import com.briretec.imkit.convert.AudioMessageConverter;
import com.briretec.imkit.convert.CallMessageConverter;
import com.briretec.imkit.convert.CardCompleteConverter;
import com.briretec.imkit.convert.CardConclusionConverter;
import com.briretec.imkit.convert.CardDoctorInfoConverter;
import com.briretec.imkit.convert.CardDrugSuggestionConverter;
import com.briretec.imkit.convert.CardEvaluationConverter;
import com.briretec.imkit.convert.CardInviteEvaluationConverter;
import com.briretec.imkit.convert.CardMedicalRecordConverter;
import com.briretec.imkit.convert.CardPrescriptionConverter;
import com.briretec.imkit.convert.CardReferralMedicalRecordConverter;
import com.briretec.imkit.convert.CardRefuseConverter;
import com.briretec.imkit.convert.ImageMessageConverter;
import com.briretec.imkit.convert.MessageVOConverter;
import com.briretec.imkit.convert.SystemMessageConverter;
import com.briretec.imkit.convert.TextMessageConverter;
import com.briretec.imkit.inter.IMessageDataListener;
import com.briretec.imkit.inter.IMessageService;
import com.briretec.imkit.message.dto.CardPrescriptionDetailDTO;
import com.briretec.imkit.message.dto.DrugItemDTO;
import com.briretec.imkit.message.vo.AudioVO;
import com.briretec.imkit.message.vo.CardMedicalRecordVO;
import com.briretec.imkit.message.vo.CardPrescriptionItemVO;
import com.briretec.imkit.message.vo.CardPrescriptionVO;
import com.briretec.imkit.message.vo.ImageVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.phenix.request.SchemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 云智慧消息获取服务
 */
public class AHMessageService implements IMessageService, IRemoteBusinessRequestListener {


    /**
     * 消息数据回调
     */
    private IMessageDataListener mMessageDataListener;

    /**
     * Taken from the DefaultIMManager singleton, so it is shared with other users; the two
     * listeners added in the constructor stay registered on it until destroy removes them.
     */
    private AHIMMsgService mMsgService;

    /**
     * Used as the key for paging and clearing red points, and as the filter that keeps pushed
     * messages from other conversations out of this service.
     */
    private String mConversationId;

    /**
     * 监听器
     */
    private MsgAddListener mMsgAddListener;
    /**
     * Handles extension changes on existing messages; it is kept in a field so destroy can remove
     * the same instance that was added.
     */
    private MsgChangeListener mMsgChangeListener;

    /**
     * Maps each numeric message type to its converter; destroy releases it and sets it to null.
     */
    private MessageVOConverter mVOConverter;

    /**
     * 用于分页
     */
    private Long lastTimeStamp;


    /**
     * 会话信息获取业务
     */
    private ConversationInfoBusiness mConversationBusiness;

    /**
     * 用于拉取消息的一些业务数据
     */
    private Map userInfoExtensions = new HashMap<>();

    /**
     * Built only on the first clearRedPoints call that has both ids, so later calls reuse the
     * first call's ids even when given different ones.
     */
    private Map clearRedExtensions;

    /**
     * The converters are registered before the listeners are added; userInfoExtensions carries the
     * doctor and patient ids on every paging and force-refresh request.
     */
    public AHMessageService(String conversationId, String doctorId, String patientUserId) {
        this.mConversationId = conversationId;
        initMessageConvert();
        userInfoExtensions.put("doctorId", doctorId);
        userInfoExtensions.put("patientUserId", patientUserId);
        mMsgService = DefaultIMManager.getInstance().getMsgService();
        mMsgAddListener = new MsgAddListener();
        mMsgChangeListener = new MsgChangeListener();
        mMsgService.AddMsgListener(mMsgAddListener);
        mMsgService.AddMsgChangeListener(mMsgChangeListener);
        mConversationBusiness = new ConversationInfoBusiness();
        mConversationBusiness.setRemoteBusinessRequestListener(this);
    }

    // 初始化 消息转化器
    private void initMessageConvert() {
        // The converter is built with the current user's id from ConsultSdk; the codes registered
        // below are the msgType values that convertMessages also tests (2 image, 3 audio, 1034
        // medical record, 1015 prescription).
        mVOConverter = new MessageVOConverter(ConsultSdk.getCurrentUid());
        mVOConverter.registerVOConvert(1, new TextMessageConverter());
        mVOConverter.registerVOConvert(2, new ImageMessageConverter());
        mVOConverter.registerVOConvert(3, new AudioMessageConverter());
        mVOConverter.registerVOConvert(2032, new CardEvaluationConverter());
        mVOConverter.registerVOConvert(1028, new CardReferralMedicalRecordConverter());
        mVOConverter.registerVOConvert(1031, new CardConclusionConverter());
        mVOConverter.registerVOConvert(1021, new CardCompleteConverter());
        mVOConverter.registerVOConvert(1015, new CardPrescriptionConverter());
        mVOConverter.registerVOConvert(1034, new CardMedicalRecordConverter());
        mVOConverter.registerVOConvert(1033, new CardInviteEvaluationConverter());
        mVOConverter.registerVOConvert(2035, new CardDoctorInfoConverter());
        mVOConverter.registerVOConvert(1004, new CardDrugSuggestionConverter());
        mVOConverter.registerVOConvert(1036, new CallMessageConverter());

        // One shared instance handles four system message codes.
        SystemMessageConverter systemMessageConverter = new SystemMessageConverter();
        mVOConverter.registerVOConvert(201, systemMessageConverter);
        mVOConverter.registerVOConvert(2001, systemMessageConverter);
        mVOConverter.registerVOConvert(2030, systemMessageConverter);
        mVOConverter.registerVOConvert(2037, systemMessageConverter);
        // Code 2033 gets its own instance of the same converter class that code 1033 uses.
        mVOConverter.registerVOConvert(2033, new CardInviteEvaluationConverter());
        mVOConverter.registerVOConvert(1011, new CardRefuseConverter());
    }

    /**
     * 根据cid查询消息
     */
    @Override
    public void listMessageByConversationCode(int pageSize) {
        AHLog.Logd("AHMessageService", "listMessageByConversationCode:lastTimeStamp" + lastTimeStamp + " size=" + pageSize);
        // A null cursor is sent as -1 for the first page. For example, the first call sends -1; if
        // the returned page's first converted message has sendTime 1000, the next call sends 1000
        // and fetches older messages.
        mMsgService.ListPreviousMsgs(mConversationId, userInfoExtensions, lastTimeStamp == null ? -1L : lastTimeStamp.longValue(), pageSize, new ListPreviousMsgsListener());
    }

    /**
     * 绑定数据回调
     */
    @Override
    public void setMessageDataListener(IMessageDataListener messageDataListener) {
        // Nothing is converted or delivered by the callbacks that check this field until it is
        // set, and paging does not advance without it.
        mMessageDataListener = messageDataListener;
    }

    @Override
    public void clearRedPoints(String patientId, String doctorId) {
        // Both ids must be non-empty, otherwise the call does nothing.
        if (!TextUtils.isEmpty(patientId) && !TextUtils.isEmpty(doctorId)) {
            if (null == clearRedExtensions) {
                clearRedExtensions = new HashMap();
                clearRedExtensions.put("patientId", patientId);
                clearRedExtensions.put("doctorId", doctorId);
            }
            // All three outcomes are passed on to DefaultIMManager with the conversation id, so
            // other parts of the kit can react; the second argument is always an empty string.
            DefaultIMManager.getInstance().getConvService().ClearRedPoint(mConversationId, "", clearRedExtensions, new AHIMConvServiceClearRedPointListener() {
                @Override
                public void OnLocalSuccess(String cid) {
                    DefaultIMManager.getInstance().notifyConvClearRedPointLocalSuccess(cid);
                }

                @Override
                public void OnSuccess(String cid) {
                    DefaultIMManager.getInstance().notifyConvClearRedPointSuccess(cid);
                }

                @Override
                public void OnFailure(String cid, AHIMError ahimError) {
                    DefaultIMManager.getInstance().notifyConvClearRedPointFailure(cid);
                }
            });
        }

    }

    @Override
    public void forceRefreshNewMessage() {
        AHLog.Logi("AHMessageService", "forceRefreshNewMessage:cid=" + mConversationId);
        // Asks the manager's message service to pull new messages now; they arrive through the
        // registered MsgAddListener rather than through a return value.
        DefaultIMManager.getInstance().getMsgService().ForceRefreshNewMessage(mConversationId, userInfoExtensions);
    }

    /**
     * 销毁监听
     */
    @Override
    public void destroy() {
        // Unregistering both listeners stops pushed callbacks, and clearing the data listener
        // turns pending paging, push and media callbacks into no-ops because they check it first.
        mConversationBusiness.destroy();
        mMsgService.RemoveMsgListener(mMsgAddListener);
        mMsgService.RemoveMsgChangeListener(mMsgChangeListener);
        mMessageDataListener = null;
        mMsgAddListener = null;
        mMsgChangeListener = null;
        if (mVOConverter != null) {
            mVOConverter.destroy();
            mVOConverter = null;
        }
    }

    /**
     * A new instance is created for each paging request; it reads and updates the outer service's
     * cursor and listener.
     */
    public class ListPreviousMsgsListener extends AHIMMsgListPreviousMsgsListener {

        private ListPreviousMsgsListener() {}

        @Override
        public void OnSuccess(ArrayList<AHIMMessage> arrayList, boolean hasMore) {

            AHLog.Logi("AHMessageService", "ListPreviousMsgsSuccess:" + arrayList.size());
            // With no data listener the page is dropped and lastTimeStamp stays unchanged, so the
            // same page is asked for again next time.
            if (mMessageDataListener != null) {
                List<MessageVO> convert = convertMessages(arrayList);
                // The listener receives a separate list, while convert stays available for reading
                // the cursor below.
                List<MessageVO> data = new ArrayList<>(convert);
                mMessageDataListener.onLoadPreMessageFinish(data, hasMore);
                if (convert.size() > 0) {
                    // The first converted message sets the next cursor; an empty page leaves the
                    // cursor unchanged.
                    lastTimeStamp = convert.get(0).sendTime;
                }
            }
        }

        @Override
        public void OnFailure(ArrayList<ArrayList<AHIMMessage>> arrayList, AHIMError ahimError) {
            AHLog.Logi("AHMessageService", "OnFailure");
            if (mMessageDataListener != null) {
                // The failure passes only the error's code and reason on; the partial lists in
                // arrayList are not used.
                mMessageDataListener.onListMessageFail(ahimError.code, ahimError.reason);
            }
        }
    }

    public class MsgAddListener extends AHIMMsgListener {

        private MsgAddListener() {}

        @Override
        public void OnAddedMessages(ArrayList<AHIMMessage> arrayList) {
            AHLog.Logi("AHMessageService", "OnAddedMessages:" + arrayList.size());
            if (mMessageDataListener != null) {
                // The message service is shared, so pushes for other conversations are removed
                // before conversion.
                List<AHIMMessage> list = preHandleMessages(arrayList);
                List<MessageVO> convert = convertMessages(list);
                List<MessageVO> toBeUpdateData = new ArrayList<>();
                // A disabled message is reported twice: a copy that is still disabled goes to
                // onUpdateMessage, then the original is re-enabled and goes out with the new
                // messages. For example, with three messages where the second is disabled, one
                // copy is updated first, then all three arrive as new with disabled false.
                for (int i = 0; i < convert.size(); i++) {
                    MessageVO msgVO = convert.get(i);
                    if (msgVO.disabled) {
                        toBeUpdateData.add(msgVO.copy());
                        msgVO.disabled = false;
                    }
                }
                if (toBeUpdateData.size() > 0) {
                    mMessageDataListener.onUpdateMessage(toBeUpdateData);
                }
                if (convert != null && convert.size() > 0) {
                    mMessageDataListener.onNewMessage(convert);
                }
            }
        }
    }

    public class MsgChangeListener extends AHIMMsgChangeListener {

        private MsgChangeListener() {}

        @Override
        public void OnMsgExtensionChanged(ArrayList<AHIMMessage> arrayList) {
            AHLog.Logi("AHMessageService", "onUpdateMessage:" + arrayList.size());
            if (mMessageDataListener != null) {
                // Changed messages are filtered to this conversation the same way as added ones,
                // then sent as updates only.
                List<AHIMMessage> list = preHandleMessages(arrayList);
                List<MessageVO> convert = convertMessages(list);
                if (convert != null && convert.size() > 0) {
                    mMessageDataListener.onUpdateMessage(convert);
                }
            }
        }

    }

    /**
     * 提取 FW消息转化成MessageVO
     */
    public List<MessageVO> convertMessages(List<AHIMMessage> arrayList) {
        // A null or empty result is returned as-is, and in that case no media or prescription
        // lookups are started.
        List<MessageVO> convert = mVOConverter.convert(arrayList);
        if (convert == null || convert.size() == 0) {
            return convert;
        }
        List<AHIMMediaInfo> needRequestMediaIdItems = new ArrayList<>();
        for (MessageVO messageVO : convert) {
            // Messages without content are skipped, so the casts below only see content the type's
            // converter produced.
            if (messageVO.content == null) continue;
            // 语音消息
            if (messageVO.msgType == 3) {
                // An audio message needs a lookup only when it has an objectKey but no URL; a
                // cached URL is used directly, otherwise the key is queued as media type 2.
                AudioVO content = (AudioVO) messageVO.content;
                if (content != null && TextUtils.isEmpty(content.url) && !TextUtils.isEmpty(content.objectKey)) {
                    String queryUrl = AHIMMediaService.getInstance().transferMediaIdToUrl(content.objectKey);
                    if (!TextUtils.isEmpty(queryUrl)) {
                        content.url = queryUrl;
                    } else {
                        AHIMMediaInfo item = new AHIMMediaInfo();
                        item.mediaId = content.objectKey;
                        item.mediaType = 2;
                        needRequestMediaIdItems.add(item);
                    }
                }
            }
            // 图片消息
            if (messageVO.msgType == 2) {
                // An image message with no URL takes its URL from the cache, wrapped as a file
                // scheme, and its thumbnail URL when one exists; otherwise its objectKey is queued
                // as media type 1.
                ImageVO contentVO = (ImageVO) messageVO.content;
                if (contentVO != null && TextUtils.isEmpty(contentVO.url)) {
                    String queryUrl = AHIMMediaService.getInstance().transferMediaIdToUrl(contentVO.objectKey);
                    if (!TextUtils.isEmpty(queryUrl)) {
                        contentVO.url = SchemeInfo.wrapFile(queryUrl);
                        String queryThumbUrl = AHIMMediaService.getInstance().transferMediaIdToThumbUrl(contentVO.objectKey);
                        if (!TextUtils.isEmpty(queryThumbUrl)) {
                            contentVO.thumbUrl = queryThumbUrl;
                        }
                    } else {
                        AHIMMediaInfo item = new AHIMMediaInfo();
                        item.mediaId = contentVO.objectKey;
                        item.mediaType = 1;
                        needRequestMediaIdItems.add(item);
                    }
                }
            }
            // 病历卡片
            if (messageVO.msgType == 1034) {
                CardMedicalRecordVO vo = (CardMedicalRecordVO) messageVO.content;
                // Any image entry that is not already a URL is treated as a media id and replaced
                // in place once resolved; unresolved ids are queued as images.
                if(vo.images!=null && vo.images.size()!=0) {
                    for (int i = 0; i < vo.images.size(); i++) {
                        String s = vo.images.get(i);
                        if (!ResourceUtils.isUrl(s)) {
                            String queryUrl = AHIMMediaService.getInstance().transferMediaIdToUrl(s);
                            if (!TextUtils.isEmpty(queryUrl)) {
                                vo.images.set(i, SchemeInfo.wrapFile(queryUrl));
                            } else {
                                AHIMMediaInfo item = new AHIMMediaInfo();
                                item.mediaId = s;
                                item.mediaType = 1;
                                needRequestMediaIdItems.add(item);
                            }
                        }
                    }
                }
            }
            // 处方卡片
            if (messageVO.msgType == 1015) {
                CardPrescriptionVO contentVO = (CardPrescriptionVO) messageVO.content;
                // Starts a remote lookup that passes the message itself as context; the result is
                // merged into this same VO in onSuccess and sent as an update later.
                mConversationBusiness.findPrescriptionByRxNo(contentVO.rxNo, messageVO);
            }
        }
        // Unresolved ids are requested as one batch after the loop, so callers get the VOs now and
        // receive the URLs later through onMediaUpdate.
        requestMediaUrl(needRequestMediaIdItems);
        return convert;
    }

    /**
     * 请求所有mediaId的url（异步回调刷新）
     */
    private void requestMediaUrl(List<AHIMMediaInfo> mediaList) {
        // An empty list makes no request and produces no onMediaUpdate callback.
        if (!mediaList.isEmpty()) {
            AHIMMediaService.getInstance().transferMediaIdToUrl(mediaList, new AHIMMediaService.TransferUrlCallBack() {
                @Override
                public void onFinish(List<AHIMMediaInfo> list) {
                    // Keyed by mediaId, so the listener can match URLs to the objectKey or image
                    // ids it holds; items still without a URL are left out, and a repeated id
                    // keeps the last item.
                    Map<String, AHIMMediaInfo> map = new HashMap<>();
                    for (AHIMMediaInfo item : list) {
                        if (!TextUtils.isEmpty(item.url)) {
                            map.put(item.mediaId, item);
                        }
                    }
                    if (mMessageDataListener != null) {
                        mMessageDataListener.onMediaUpdate(map);
                    }
                }
            });
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestContext, int requestType, MtopResponse apiResult) {
        System.out.println(requestType);
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object objInfo, int requestType, Object obj) {
        // Only request types 4 and 5, the prescription detail responses, are handled; a null
        // payload is ignored.
        if (obj == null || (requestType != 4 && requestType != 5)) {
            return;
        }
        // The payload is expected to be a JSON string that maps onto CardPrescriptionDetailDTO.
        String json = (String) obj;
        CardPrescriptionDetailDTO cardPrescriptionDetail = JSON.parseObject(json, CardPrescriptionDetailDTO.class);
        // A detail with no drugs leaves the card unchanged and sends no update.
        if (cardPrescriptionDetail.drugList == null || cardPrescriptionDetail.drugList.size() == 0) {
            return;
        }
        // objInfo is the MessageVO passed to findPrescriptionByRxNo in convertMessages.
        MessageVO messageVO = (MessageVO) objInfo;
        CardPrescriptionVO vo = (CardPrescriptionVO) messageVO.content;

        if (!TextUtils.isEmpty(cardPrescriptionDetail.attributes)) {
            JSONObject jsonObject = JSONObject.parseObject(cardPrescriptionDetail.attributes);
            if (jsonObject != null && jsonObject.size() > 0) {
                // Patient info is set only when the attributes JSON parses to a non-empty object.
                vo.patientInfo = assemblePatientInfo(jsonObject.getString("patientName"), jsonObject.getString("patientSex"), jsonObject.getString("patientAge"));
            }
        }
        // The status text must be an integer string; any other text throws NumberFormatException.
        vo.prescriptionStatus = Integer.parseInt(cardPrescriptionDetail.showPrescriptionStatus);
        vo.prescriptionStatusText = cardPrescriptionDetail.showPrescriptionStatusText;
        // Existing rows are replaced, so a repeated response does not duplicate drugs.
        vo.prescriptionItemList.clear();
        for (DrugItemDTO drug : cardPrescriptionDetail.drugList) {
            CardPrescriptionItemVO cardPrescriptionItemVO = new CardPrescriptionItemVO();
            cardPrescriptionItemVO.prescriptionName = drug.drugName;
            cardPrescriptionItemVO.prescriptionUsage = drug.doseUsageAdvice;
            // For example, a total of 2 gives the text "x2".
            cardPrescriptionItemVO.prescriptionNum = "x" + drug.total;
            cardPrescriptionItemVO.note = drug.note;
            // An empty price leaves both price and unit unset; "0" shows the out-of-stock text;
            // any other value, for example price 12.5 with unit 盒, gives "￥12.5" and " / 盒".
            if (!TextUtils.isEmpty(drug.price)) {
                if ("0".equals(drug.price)) {
                    cardPrescriptionItemVO.prescriptionPrice = "暂时缺货";
                } else {
                    cardPrescriptionItemVO.prescriptionPrice = "￥" + drug.price;
                    cardPrescriptionItemVO.prescriptionUnit = " / " + drug.totalUnit;
                }
            }
            vo.prescriptionItemList.add(cardPrescriptionItemVO);
        }

        List<MessageVO> messageVOListToBeUpdate = new ArrayList<>();
        messageVOListToBeUpdate.add(messageVO);
        // The VO was changed in place and is sent alone as an update so the card already on screen
        // can redraw.
        mMessageDataListener.onUpdateMessage(messageVOListToBeUpdate);
    }

    private String assemblePatientInfo(String patientName, String patientSex, String patientAge) {
        // Sex and age are added only when non-empty and joined with a full-width comma, for
        // example name A, sex 男, age 30 gives "A，男，30岁"; a null name makes the StringBuilder
        // constructor throw NullPointerException.
        StringBuilder stringBuilder = new StringBuilder(patientName);
        if (!TextUtils.isEmpty(patientSex)) stringBuilder.append("，").append(patientSex);
        if (!TextUtils.isEmpty(patientAge)) {
            stringBuilder.append("，").append(patientAge);
            stringBuilder.append("岁");
        }
        return stringBuilder.toString();
    }

    /**
     * 对拉到的消息过滤，保证每页的消息都是本会话的消息
     */
    private List<AHIMMessage> preHandleMessages(List<AHIMMessage> messageList) {
        // Returns a new list and leaves the input untouched; a message whose cid is null is
        // dropped, since mConversationId.equals(null) is false.
        List<AHIMMessage> newMessageList = new ArrayList<>();
        for (AHIMMessage message : messageList) {
            if (mConversationId.equals(message.cid)) {
                newMessageList.add(message);
            }
        }
        return newMessageList;
    }

}
