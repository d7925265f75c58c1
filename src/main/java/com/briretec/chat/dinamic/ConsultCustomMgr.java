/*
 * Adapts consultation chat messages to DinamicX cards. It picks a local template file by role,
 * reshapes each supported message type into the JSON its card template reads, hides messages per
 * role, and fills sender avatars and names from the current conversation. It registers custom card
 * events that open revisit reminder dialogs, add calendar reminders and then mark the message's
 * local extension, open re-prescription and patient-info pages, and start a prescription-verify
 * request whose callback id 4 opens the returned order URL. Most handlers read imContext, so
 * setImContext must run before cards fire events. The request business object is created lazily
 * and reports back to this class.
 */
package com.briretec.chat.dinamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.chat.dinamic.event.DXAhOpenPhotoEventHandler;
import com.briretec.chat.dinamic.event.DXAhOpenUrlEventHandler;
import com.briretec.chat.dinamic.event.DXAhPerfectInfoEventHandler;
import com.briretec.chat.dinamic.event.DXAhSuggestDrugOpenUrlEventHandler;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.DinamicBusiness;
import com.briretec.consult.business.out.PrescriptionVerifyOutData;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.CalendarHelper;
import com.briretec.consult.util.UrlUtils;
import com.briretec.consult.view.PrescriptionRequestDialogFragment;
import com.briretec.consult.view.RevisitRemindBottomDialogFragment;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imkit.message.vo.CardMedicalRecordVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.data.TextFoldConfig;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.dx.vo.DinamicContextVO;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.phenix.request.SchemeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements the chat kit's card hooks and also acts as the request listener for the lazily
 * created DinamicBusiness, so verify results come back to onSuccess and onError here.
 */
public class ConsultCustomMgr implements CustomMgr, RequestListener {
    private static final String TAG = "ConsultCustomMgr";
    /**
     * Stays null until setImContext is called; onSuccess, onClickLongClickMenuItem and the
     * drug-card branch of getDxOriginCardData skip their context work while it is null.
     */
    ChatContext imContext;

    /**
     * Tag passed to AlihDinamicXManager on every getDxEngine call to pick the shared engine this
     * manager renders with.
     */
    private String dxEngineTag;

    /**
     * Keys read from the raw message JSON by isShow; an explicit boolean under the current role's
     * key decides whether that role sees the message.
     */
    private static final String DATA_CONTENT_KEY_DOCTOR_SHOW_STATUS = "doctorShowStatus";
    private static final String DATA_CONTENT_KEY_PATIENT_SHOW_STATUS = "patientShowStatus";
    /**
     * Held from the constructor; the patientInfoCompletion handler reads its own patientUserId
     * from the activity's intent bundle instead.
     */
    private String patientUserId;

    public ConsultCustomMgr(String dxEngineTag, String patientUserId) {
        this.dxEngineTag = dxEngineTag;
        this.patientUserId = patientUserId;
    }

    @Override
    public void setImContext(ChatContext chatContext) {
        imContext = chatContext;
    }

    @Override
    public String getDxEngineTag() {
        return dxEngineTag;
    }

    @Override
    public DinamicXEngine getDxEngine() {
        // Looked up by tag on each call rather than cached, so registerDxEventHandler asks the
        // manager once per handler.
        return AlihDinamicXManager.getInstance().getDxEngine(getDxEngineTag());
    }

    @Override
    public String getLocalDxTemplateFileName() {
        // Doctors and patients load different bundled template files, so the same card type can
        // render differently per role.
        if (ConsultSdk.isDoctorRole()) {
            return "consult_card_dx_template_yidiegu.json";
        } else {
            return "consult_card_dx_template_yilu.json";
        }
    }

    @Override
    public List<AHIMMediaInfo> getMediaInfoList(MessageVO messageVO) {
        // Collects only images that still have to be fetched; images already downloaded are
        // swapped into the card in place, and every type other than 101_34 yields an empty list.
        List<AHIMMediaInfo> mediaInfoList = new ArrayList<>();
        if ("101_34".equals(messageVO.msgType)) {
            CardMedicalRecordVO data;
            // Content may be wrapped in a DinamicXVO or be the record itself; both paths cast to
            // CardMedicalRecordVO, so a 101_34 message must carry that type.
            if (messageVO.content instanceof DinamicXVO) {
                data = (CardMedicalRecordVO)((DinamicXVO) messageVO.content).content;
            } else {
                data = (CardMedicalRecordVO) messageVO.content;
            }

            if (data.imageInfoList == null || data.imageInfoList.size() == 0) {
                return mediaInfoList;
            }

            for (int i = 0; i < data.imageInfoList.size(); i++) {
                // Before resolution the url field holds the remote media id, which is what the
                // media service and the fetch request are keyed on.
                String mediaId = data.imageInfoList.get(i).url;
                // Local URLs point at files already on the device, so they are neither looked up
                // nor queued.
                if (UrlUtils.isLocalUrl(mediaId)) {
                    continue;
                }

                // When the media service already holds the file, the entry becomes a file-scheme
                // URL for both full image and thumbnail, so it is not queued for download.
                String path = AHIMMediaService.getInstance().getMediaFileIfExists(mediaId);
                if (!TextUtils.isEmpty(path)) {
                    AHIMMediaInfo mediaInfo = new AHIMMediaInfo();
                    mediaInfo.url = SchemeInfo.wrapFile(path);
                    mediaInfo.thumbUrl = SchemeInfo.wrapFile(path);
                    data.imageInfoList.set(i, mediaInfo);
                    continue;
                }

                // Otherwise the id is queued with media type 1; isNeedMediaUpdate later matches
                // fetched results by this same id, since it looks entries up by url.
                AHIMMediaInfo mediaInfo = new AHIMMediaInfo();
                mediaInfo.mediaId = mediaId;
                mediaInfo.mediaType = 1;
                mediaInfoList.add(mediaInfo);
            }
        }
        return mediaInfoList;
    }

    @Override
    public boolean isNeedMediaUpdate(MessageVO messageVO, Map<String, AHIMMediaInfo> mediaInfoMap) {
        if (!"101_34".equals(messageVO.msgType)) {
            return false;
        }

        CardMedicalRecordVO data;
        if (messageVO.content instanceof DinamicXVO) {
            data = (CardMedicalRecordVO)((DinamicXVO) messageVO.content).content;
        } else {
            data = (CardMedicalRecordVO) messageVO.content;
        }

        if (data.imageInfoList == null || data.imageInfoList.size() == 0) {
            return false;
        }

        boolean isUpdate = false;
        for (int i = 0; i < data.imageInfoList.size(); i++) {
            AHIMMediaInfo imageInfo = data.imageInfoList.get(i);
            // Null entries and entries without a url cannot be matched against the map, so they
            // are left in place.
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.url)) {
                continue;
            }
            AHIMMediaInfo mediaInfo = mediaInfoMap.get(imageInfo.url);
            if (mediaInfo != null) {
                data.imageInfoList.set(i, mediaInfo);
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    @Override
    public JSONObject getDxOriginCardData(String msgType, DinamicXVO dinamicXVO) {
        if (dinamicXVO == null || dinamicXVO.content == null) {
            return null;
        }
        if ("101_34".equals(msgType)) {
            // fastjson turns the record into a JSONObject, and each alias key gets "" instead of
            // null so template bindings always see a string; for example title "Skin" gives
            // categoryName "Skin", and a missing description gives diseaseDesc "".
            JSONObject data = (JSONObject)JSON.toJSON(dinamicXVO.content);
            String categoryName = data.getString("title");
            data.put("categoryName", categoryName == null ? "" : categoryName);
            String categoryNameForC = data.getString("titleForC");
            data.put("categoryNameForC", categoryNameForC == null ? "" : categoryNameForC);
            String diseaseDesc = data.getString("description");
            data.put("diseaseDesc", diseaseDesc == null ? "" : diseaseDesc);
            String diseaseHistory = data.getString("history");
            data.put("diseaseHistory", diseaseHistory == null ? "" : diseaseHistory);
            JSONArray imageInfoList = data.getJSONArray("imageInfoList");
            data.put("", imageInfoList == null ? "" : imageInfoList);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", data);
            return jsonObject;
        }
        if ("101_4".equals(msgType)) {
            // Drug suggestion card: the content is passed through, and per-drug routing and
            // tracking data go into the separate event object.
            JSONObject data = (JSONObject)JSON.toJSON(dinamicXVO.content);
            JSONObject event = new JSONObject();
            JSONArray drugList = data.getJSONArray("drugList");
            // Both URL prefixes come from remote config; an unset detail prefix falls back to the
            // built-in one and an unset search prefix to "".
            String prefix = OrangeConfigCenter.getInstance().getCommonConfig("recomend_drug_url");
            String searchPrefix = OrangeConfigCenter.getInstance().getCommonConfig("recomend_drug_search_url");

            if (TextUtils.isEmpty(prefix)) {
                prefix = "https://detail.m.tmall.com/item.htm?";
            }
            if (TextUtils.isEmpty(searchPrefix)) {
                searchPrefix = "";
            }

            if (drugList != null) {
                // Each drug's list index becomes its key in event, so the third drug's data sits
                // under "2"; a null drugList leaves event empty.
                for (int i = 0; i < drugList.size(); i++) {
                    JSONObject item = drugList.getJSONObject(i);
                    item.put("", item.getString("imgUrl"));
                    String drugName = item.getString("drugName");
                    item.put("spuTitle", drugName);
                    String selfOwned = item.getString("selfOwned");
                    String nodrugId = item.getString("itemId");
                    String price = item.getString("");
                    // Only patients get router and tracking data; for doctors event stays an empty
                    // object.
                    if (ConsultSdk.isPatientRole()){
                        JSONObject router = new JSONObject();
                        // Self-owned drugs ("1") link to the detail prefix plus itemId, so itemId
                        // 123 gives prefix + "123"; all others link to a search with the drug name
                        // appended unencoded.
                        if ("1".equals(selfOwned)) {
                            router.put("action", prefix + nodrugId);
                        } else {
                            router.put("action", searchPrefix + "search_type=true&q=" + drugName);
                        }
                        JSONObject clickUt = new JSONObject();
                        clickUt.put("indexX", i);
                        clickUt.put("itemId", nodrugId);
                        clickUt.put("", price);
                        clickUt.put("spuTitle", drugName);

                        JSONObject exposeUT = new JSONObject();
                        // Exposure tracking is filled only with a chat context, whose activity is
                        // cast to BaseConsultChatActivity; conversation ids are added only when a
                        // current conversation exists.
                        if (imContext != null) {
                            ConversationInfoVO conversationInfo;
                            BaseConsultChatActivity activity = (BaseConsultChatActivity) imContext.getContext();
                            conversationInfo = activity.getCurrentConversationInfo();
                            if (conversationInfo != null) {
                                exposeUT.put("doctorid", conversationInfo.getDoctorId());
                                exposeUT.put("patientid", conversationInfo.getPatientId());
                                exposeUT.put("sessionid", conversationInfo.getSessionId());
                                exposeUT.put("orderid", conversationInfo.getVisitId());
                            }
                            exposeUT.put("itemid", TextUtils.isEmpty(nodrugId) ? price : nodrugId);
                            exposeUT.put("itemname", drugName);
                            exposeUT.put("", "inquiry");
                            exposeUT.put("", "alihospital_app.im.drugcard.0");
                        }

                        JSONObject eventItem = new JSONObject();
                        eventItem.put("router", router);
                        eventItem.put("clickUT", clickUt);
                        eventItem.put("exposeUT", exposeUT);
                        event.put(String.valueOf(i), eventItem);
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", data);
            jsonObject.put("event", event);
            return jsonObject;
        }
        if ("101_21".equals(msgType)) {
            // The raw status is copied into statusStr and typeStr is normalised, both with "" in
            // place of null.
            JSONObject data = (JSONObject)JSON.toJSON(dinamicXVO.content);
            String statusStr = data.getString("status");
            String typeStr = data.getString("typeStr");
            data.put("statusStr", statusStr == null ? "" : statusStr);
            data.put("typeStr", typeStr == null ? "" : typeStr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", data);
            return jsonObject;
        }
        if("101_15".equals(msgType)) {
            // Only doctors receive data for this card, with a fixed card title; for patients the
            // method continues and ends up returning null.
            if (ConsultSdk.isDoctorRole()) {
                JSONObject data = (JSONObject)JSON.toJSON(dinamicXVO.content);
                JSONObject jsonObject = new JSONObject();
                String prescriptionStatusText = data.getString("prescriptionStatusText");
                data.put("prescriptionStatusText", prescriptionStatusText == null ? "" : prescriptionStatusText);
                data.put("cardTitle", "示例诊所用药建议");
                jsonObject.put("content", data);
                return jsonObject;
            }
        }
        if("101_11".equals(msgType)
                || "201_33".equals(msgType)){
            // These two types carry render-ready JSON in the imkit DinamicXVO; any other content
            // gives an empty object. The same two types are returned by getDisabledDXType.
            if (dinamicXVO.content instanceof com.briretec.imkit.message.vo.DinamicXVO) {
                return ((com.briretec.imkit.message.vo.DinamicXVO) dinamicXVO.content).renderContent;
            }
            return new JSONObject();
        }
        return null;
    }

    @Override
    public void registerDxCustomEvent() {
        AlihDinamicXManager.getInstance().registerCustomEvent("IMPrescription48JumpEvent", new LegacyEventHandler() {
            @Override
            public void handleEvent(@NonNull String s, @Nullable Object[] objs, @Nullable View view) {
                // The first argument must be a JSONObject; it is sent as the verify request, whose
                // answer arrives in onSuccess or onError because getBusiness makes this class the
                // listener.
                if (objs == null || objs.length <= 0 || !(objs[0] instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) objs[0];
                getBusiness().requestVerify48Prescription(jsonObject);

                Map<String, String> property = new HashMap<>();
                String rxId = jsonObject.getString("");
                String assistTreatId = jsonObject.getString("assistTreatId");
                // Missing ids are tracked as "0" so the event always carries both properties.
                property.put("rxid", TextUtils.isEmpty(rxId) ? "0" : rxId);
                property.put("nodrugid", TextUtils.isEmpty(assistTreatId) ? "0" : assistTreatId);
                UserTrack.trackEvent("alihospital_app.im.card.appointment", "diagnosis", property);
            }
        });
        AlihDinamicXManager.getInstance().registerCustomEvent("selectRevisitNoticeTime", new LegacyEventHandler() {
            @Override
            public void handleEvent(@NonNull String s, @Nullable Object[] objs, @Nullable View view) {
                // The activity supplies conversation info and hosts the dialog, so any other
                // context ends the handler; imContext itself is assumed set.
                if (!(imContext.getContext() instanceof BaseConsultChatActivity)) {
                    return;
                }
                BaseConsultChatActivity activity = (BaseConsultChatActivity) imContext.getContext();
                ConversationInfoVO conversationInfoVO = activity.getCurrentConversationInfo();
                Map<String, String> param = new HashMap<>();
                if (conversationInfoVO != null && !TextUtils.isEmpty(conversationInfoVO.getDoctorId())) {
                    param.put("doctor_id", conversationInfoVO.getDoctorId());
                }

                // Tracking fires before the argument check below, so it is recorded even when no
                // dialog opens.
                UserTrack.trackEvent("a2ox2.IM.revisitcard.set", "inquiryfast", param);

                // Arguments are positional: 0 maxDays, 1 beforeDays, 2 remindTime, 3 rxNo, 4
                // messageId, 5 localid, 7 prescriptionCreateTime; index 6 is not read. Missing or
                // null string values become "", while absent remind params stay unset.
                if ("selectRevisitNoticeTime".equals(s) && objs != null && objs.length > 0) {
                    LogFacade.warn(TAG, "handleEvent: " + s + ", obj: " + objs[0] + ", size: " + objs.length );
                    String maxDays;
                    if (objs[0] != null) {
                        maxDays = objs[0].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime maxDays: " + maxDays);
                    } else {
                        maxDays = "";
                    }
                    String beforeDays;
                    if (objs.length >= 2 && objs[1] != null) {
                        beforeDays = objs[1].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime beforeDays: " + beforeDays);
                    } else {
                        beforeDays = "";
                    }
                    String remindTime;
                    if (objs.length >= 3 && objs[2] != null) {
                        remindTime = objs[2].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime remindTime: " + remindTime);
                    } else {
                        remindTime = "";
                    }
                    RevisitRemindBottomDialogFragment.RemindParams remindParams = new RevisitRemindBottomDialogFragment.RemindParams();
                    if (objs.length >= 4 && objs[3] != null) {
                        remindParams.rxNo = objs[3].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime rxNo: " + remindParams.rxNo);
                    }
                    if (objs.length >= 5 && objs[4] != null) {
                        remindParams.messageId = objs[4].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime messageId: " + remindParams.messageId);
                    }
                    if (objs.length >= 6 && objs[5] != null) {
                        remindParams.localid = objs[5].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime localid: " + remindParams.localid);
                    }

                    String prescriptionCreateTime;
                    if (objs.length >= 8 && objs[7] != null) {
                        prescriptionCreateTime = objs[7].toString();
                        LogFacade.warn(TAG, "selectRevisitNoticeTime prescriptionCreateTime: " + prescriptionCreateTime);
                    } else {
                        prescriptionCreateTime = "";
                    }
                    // The dialog receives the IM client and the activity as host, together with
                    // the conversation, which may be null here.
                    RevisitRemindBottomDialogFragment.openDialog(imContext.getClient(), (AppCompatActivity) imContext.getContext(), remindTime, maxDays, beforeDays, prescriptionCreateTime, conversationInfoVO, remindParams);
                }
            }
        });
        AlihDinamicXManager.getInstance().registerCustomEvent("addRevisitNoticeToCalendar", new LegacyEventHandler() {
            @Override
            public void handleEvent(@NonNull String s, @Nullable Object[] objs, @Nullable View view) {
                // Argument 0 is the reminder date and argument 1 the message's local id; tracking
                // happens before the permission request.
                if ("addRevisitNoticeToCalendar".equals(s) && objs != null && objs.length > 0) {
                    LogFacade.warn(TAG, "handleEvent: " + s + ", obj: " + objs[0] + ", size: " + objs.length );

                    Map<String, String> property = new HashMap<>();
                    property.put("user_id", ConsultSdk.getCurrentUid());
                    UserTrack.trackEvent("alihospital_app.im.revisitcard.add", "inquiryfast", property);

                    String[] permis = new String[]{};
                    // The granted callback runs only after the permission task reports success, so
                    // no calendar write is attempted without it.
                    PermissionHelper.newTask(GlobalConfig.getApplication(), permis)
                            .setDialogDescription("示例需要使用你的日历权限，\n该权限将用于设置复诊提醒")
                            .setGrantedCallback(new Runnable() {
                                @Override
                                public void run() {
                                    // The event arguments are captured by the callback and read
                                    // only once permission is granted.
                                    String date = objs[0] != null ? objs[0].toString() : null;
                                    String localid = objs.length > 1 && objs[1] != null ? objs[1].toString() : null;
                                    // The local extension is marked and the toast shown only when
                                    // the calendar event was added; a false result leaves the
                                    // message unchanged.
                                    if (addCalendarReminder(date)) {
                                        updateCalendarAlreadyStatus(localid);
                                        MessageUtils.showToast("已设置复诊提醒");
                                    }
                                }
                            }).checkSecurityAndRequest();
                }
            }
        });
        AlihDinamicXManager.getInstance().registerCustomEvent("applyReprescription", new LegacyEventHandler() {
            @Override
            public void handleEvent(@NonNull String s, @Nullable Object[] objs, @Nullable View view) {
                if ("applyReprescription".equals(s) && objs != null && objs.length > 0) {
                    LogFacade.warn(TAG, "handleEvent: " + s + ", obj: " + objs[0] + ", size: " + objs.length );
                    // Argument 0 is the re-prescription id and argument 1 its status; nothing
                    // happens without an id.
                    String rePrescriptionId = objs[0] != null ? objs[0].toString() : null;
                    String status = objs.length > 1 && objs[1] != null ? objs[1].toString() : null;
                    if (!TextUtils.isEmpty(rePrescriptionId)) {
                        ConversationInfoVO conversationInfoVO = ((BaseConsultChatActivity) imContext.getContext()).getCurrentConversationInfo();
                        Map<String, String> param = new HashMap<>();
                        // Tracking params are filled only when the conversation has a doctor id;
                        // otherwise the click is tracked with an empty map.
                        if (conversationInfoVO != null && !TextUtils.isEmpty(conversationInfoVO.getDoctorId())) {
                            param.put("represcription_id", rePrescriptionId);
                            param.put("status", status);
                        }
                        UserTrack.trackEvent("a2ox2.im.drugApply.cardClk", "fuzhen_rp", param);

                        PrescriptionRequestDialogFragment.show((AppCompatActivity) imContext.getContext(), rePrescriptionId);
                    }
                }
            }
        });
        AlihDinamicXManager.getInstance().registerCustomEvent("patientInfoCompletion", new LegacyEventHandler() {
            @Override
            public void handleEvent(@NonNull String s, @Nullable Object[] objs, @Nullable View view) {
                if ("patientInfoCompletion".equals(s) && objs != null && objs.length > 0) {
                    LogFacade.warn(TAG, "handleEvent: " + s + ", obj: " + objs[0] + ", size: " + objs.length);
                    // Argument 0 picks the page ("1" patient info edit, "2" prescription preview,
                    // anything else does nothing) and argument 1 is passed to tracking as type.
                    String viewType = objs[0] != null ? objs[0].toString() : null;
                    String type = objs.length > 1 && objs[1] != null ? objs[1].toString() : null;

                    BaseConsultChatActivity activity = (BaseConsultChatActivity) imContext.getContext();
                    if (activity == null) {
                        return;
                    }
                    ConversationInfoVO conversationInfoVO = activity.getCurrentConversationInfo();
                    // originData is required because the "2" branch reads userIndex from it.
                    if (conversationInfoVO == null || conversationInfoVO.originData == null) {
                        return;
                    }

                    // Read from the activity's intent bundle, shadowing the field of the same
                    // name.
                    String patientUserId = activity.getIntentBundle().getString("patientUserId");
                    Map<String, String> parentMap = new HashMap<>();
                    parentMap.put("doctor_id", conversationInfoVO.getDoctorId());
                    parentMap.put("patient_id", conversationInfoVO.getPatientId());
                    parentMap.put("type", type);
                    if ("1".equals(viewType)) {

                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", conversationInfoVO.getSessionId());
                        bundle.putString("visitId", conversationInfoVO.getVisitId());
                        bundle.putString("patientId", conversationInfoVO.getPatientId());
                        bundle.putString("categoryCode", conversationInfoVO.getCategotyCode());
                        // The edit page gets a bucket index derived from the patient user id, for
                        // example "2049" gives "1".
                        bundle.putString("tableIndex", parseTableIndex(patientUserId));

                        UserTrack.trackEvent("a2ox2.im.completed.viewInfo", "inquiryfast", parentMap);
                        PageJumpUtil.jumpToActivity(imContext.getContext(), "com.taobao.selvodor.activity.RevisitPatientInfoEditActivity", bundle);
                    } else if ("2".equals(viewType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", conversationInfoVO.getSessionId());
                        bundle.putString("patientUserId", patientUserId);
                        bundle.putString("patientId", conversationInfoVO.getPatientId());
                        bundle.putString("followUpId", "");
                        bundle.putString("visitId", conversationInfoVO.getVisitId());
                        bundle.putString("userIndexId", conversationInfoVO.originData.userIndex);
                        bundle.putBoolean("openPatientInfoView", true);
                        bundle.putString("categoryCode", conversationInfoVO.getCategotyCode());

                        UserTrack.trackEvent("a2ox2.im.completed.prescription", "inquiryfast", parentMap);
                        PageJumpUtil.jumpToActivity(imContext.getContext(), "com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity", bundle);
                    }
                }
            }
        });
    }

    @Override
    public void unRegisterDxCustomEvent() {
        AlihDinamicXManager.getInstance().unregisterCustomEvent("IMPrescription48JumpEvent");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("selectRevisitNoticeTime");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("applyReprescription");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("sendRevisitNotice");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("addRevisitNoticeToCalendar");
        AlihDinamicXManager.getInstance().unregisterCustomEvent("patientInfoCompletion");
    }

    @Override
    public void registerDxCustomEvaluator() {

    }

    @Override
    public void unRegisterDxCustomEvaluator() {

    }

    @Override
    public void registerDxEventHandler() {
        getDxEngine().a(-5168964519361428112L, new DXAhOpenPhotoEventHandler());
        getDxEngine().a(-3646652213349751145L, new DXAhOpenUrlEventHandler());
        getDxEngine().a(3952450699038744822L, new DXAhSuggestDrugOpenUrlEventHandler());
        getDxEngine().a(3758380024105292587L, new DXAhPerfectInfoEventHandler());
    }

    @Override
    public void fillDxCustomContext(ChatContext chatContext, DinamicContextVO dinamicContextVO, MessageVO messageVO) {
        // Role is set before any other check, so it is filled even outside a consult activity: 1
        // for doctors, 2 otherwise.
        dinamicContextVO.role = ConsultSdk.isDoctorRole() ? 1 : 2;

        if (!(chatContext.getContext() instanceof BaseConsultChatActivity)) {
            return;
        }

        BaseConsultChatActivity activity = (BaseConsultChatActivity)chatContext.getContext();
        ConversationInfoVO conversationInfoVO = activity.getCurrentConversationInfo();
        if (conversationInfoVO != null && conversationInfoVO.originData != null) {
            dinamicContextVO.patientId = conversationInfoVO.getPatientId();
        }
        if (conversationInfoVO != null && conversationInfoVO.originData != null) {
            dinamicContextVO.doctorId = conversationInfoVO.getDoctorId();
        }
        // The intent's categoryCode wins; when it is empty the card's own CardMedicalRecordVO code
        // is used. consultType is 1 for expert, 2 for fast and 0 otherwise, and stays untouched
        // when the intent has no extras.
        if (activity.getIntent().getExtras() != null) {
            String categoryCode = activity.getIntent().getExtras().getString("categoryCode");

            if (TextUtils.isEmpty(categoryCode) && messageVO != null && messageVO.content instanceof DinamicXVO) {
                DinamicXVO dinamicXVO = (DinamicXVO)messageVO.content;
                if (dinamicXVO.content instanceof CardMedicalRecordVO) {
                    categoryCode = ((CardMedicalRecordVO) (dinamicXVO.content)).categoryCode;
                }
            }

            dinamicContextVO.consultType = 0;
            if (CategoryCode.isExpert(categoryCode)) {
                dinamicContextVO.consultType = 1;
            } else if (CategoryCode.isFast(categoryCode)) {
                dinamicContextVO.consultType = 2;
            }
        }
    }

    @Override
    public boolean convertDx(MessageVO messageVO, AHIMMessage ahimMessage) {
        if (ConsultSdk.isDoctorRole()) {
            convertFollow(messageVO);
        }
        if (!isShow(messageVO)) {
            messageVO.content = null;
        }
        return true;
    }

    private void convertFollow(MessageVO messageVO) {
        if ("101_61".equals(messageVO.msgType)
                || "101_63".equals(messageVO.msgType)
                || "101_62".equals(messageVO.msgType)) {
            messageVO.senderType = 3;
        }
    }

    /**
     * Type 101_47 is always hidden for doctors and 101_46 for patients; otherwise the role's
     * explicit show flag in the raw JSON decides, and a missing flag or a parse error means shown.
     */
    private boolean isShow(MessageVO messageVO) {
        try {
            JSONObject jsonObject = JSON.parseObject(messageVO.originContent);
            Boolean doctorIsShow = jsonObject.getBoolean(DATA_CONTENT_KEY_DOCTOR_SHOW_STATUS);
            Boolean patientIsShow = jsonObject.getBoolean(DATA_CONTENT_KEY_PATIENT_SHOW_STATUS);

            if (ConsultSdk.isDoctorRole()) {
                if (messageVO.msgType.equals("101_47")) {
                    return false;
                }
                if (doctorIsShow != null) {
                    return doctorIsShow;
                }
            } else {
                if (messageVO.msgType.equals("101_46")) {
                    return false;
                }
                if (patientIsShow != null) {
                    return patientIsShow;
                }
            }
        } catch (JSONException e) {
            LogFacade.error(TAG, e.getMessage());
        }
        return true;
    }

    @Override
    public TextFoldConfig getTextFoldConfig() {
        return null;
    }

    @Override
    public String getMsgType(String dxType) {
        // Card types and message types share the same strings, so the mapping is the identity.
        return dxType;
    }

    @Override
    public View getMessageCardReplyEmojiView(ChatContext chatContext, MessageVO messageVO) {
        return null;
    }

    @Override
    public View getMessageCardInteractionView(ChatContext chatContext, MessageVO messageVO, int position) {
        return null;
    }

    @Override
    public Set<String> getDisabledDXType() {
        Set<String> set = new HashSet<>();
        set.add("101_11");
        set.add("201_33");
        return set;
    }

    @Override
    public void onClickLongClickMenuItem(MessageVO messageVO, LongClickMenuItem longClickMenuItem) {
        // Without a menu item or chat context there is nothing to track.
        if (longClickMenuItem == null || imContext == null) {
            return;
        }

        if ("".equals(longClickMenuItem.id)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("domain", imContext.getConversationInfo().conversationId.domain);
            properties.put("msgId", messageVO.mId);
            properties.put("", imContext.getConversationInfo().conversationId.cid);
            UserTrack.trackCustomEventDefault("", "AUDIO_MSG", "CLICK_SPEECH_TO_TEXT", "", properties);
        }
    }

    @Override
    public MessageUserInfo getUserInfo(MessageUserInfo other, AHIMMessage ahimMessage, MessageVO messageVO, ChatContext imContext) {
        if (!(imContext.getContext() instanceof BaseConsultChatActivity)) {
            return other;
        }
        BaseConsultChatActivity activity = (BaseConsultChatActivity) imContext.getContext();
        ConversationInfoVO conversationInfoVO = activity.getCurrentConversationInfo();
        // Sender type numbering depends on the viewer: the patient is type 1 when viewing as
        // patient and type 2 when viewing as doctor; every other sender gets the doctor's picture
        // and name.
        if ((ConsultSdk.isPatientRole() && messageVO.senderType == 1)
                || (ConsultSdk.isDoctorRole() && messageVO.senderType == 2)) {
            // 发送方是患者，显示患者资料
            if (conversationInfoVO != null && conversationInfoVO.getPatientInfo() != null) {
                other.avatar = conversationInfoVO.getPatientInfo().patientPic;
                other.nickName = conversationInfoVO.getPatientName();
            }
        } else {
            if (conversationInfoVO != null && conversationInfoVO.originData != null && conversationInfoVO.originData.doctorDTO != null) {
                other.avatar = conversationInfoVO.originData.doctorDTO.doctorPic;
                other.nickName = conversationInfoVO.getDoctorName();
            }
        }
        return other;
    }

    @Override
    public void onDestroy() {
        // 页面销毁的时候，清理缓存
        AlihDinamicXManager.getInstance().removeCacheGroup("IMPrescription15Group");
    }

    /**
     * Adds a one-hour calendar event on the parsed day from 10:00 to 11:00 local time, for example
     * the 15th at 10:00:00.000 to 11:00:00.000. Returns false for an empty date or any exception,
     * including a parse failure, and true once the helper returns.
     */
    final boolean addCalendarReminder(String endDate){
        try {
            if (TextUtils.isEmpty(endDate)) {
                LogFacade.warn(TAG, "addCalendarReminder failed, because date=null");
                return false;
            }

            Calendar calendar = TimeUtils.parseCalendar(endDate);
            // Time fields below the day are reset so only the date part of the input matters.
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTime().getTime();
            // Only the hour changes; minutes, seconds and milliseconds are already zero, so the
            // event lasts exactly one hour.
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            long endTime = calendar.getTime().getTime();

            CalendarHelper.addEventWithReminder(imContext.getContext(),
                    "",
                    "请打开示例APP跟医生沟通",
                    startTime,
                    endTime,
                    0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Maps the user id to a string index from 0 to 1023 using the absolute value modulo 1024; a
     * null or non-numeric id gives "0", and "-3" gives "3".
     */
    public String parseTableIndex(String patientUserId) {
        long userId = 0;
        try {
            userId = Long.parseLong(patientUserId);
        } catch (Exception e) {
            // not a number: falls back to index 0
        }
        long index = Math.abs(userId) %1024;
        return "" + index;
    }

    /**
     * Sets patientAddStatus to ALREADY_ADDED in the local extension of the message with this local
     * id, in the conversation built from "ALIDOC" and the session id. It needs the consult
     * activity, a conversation, a client and a local id; if any is missing, it only logs which are
     * missing.
     */
    final void updateCalendarAlreadyStatus(String localid){
        if (!(imContext.getContext() instanceof BaseConsultChatActivity)) {
            return;
        }
        ConversationInfoVO conversationInfoVO = ((BaseConsultChatActivity) imContext.getContext()).getCurrentConversationInfo();
        AHIMServiceProvider manager = imContext.getClient();

        if (conversationInfoVO != null && manager != null && !TextUtils.isEmpty(localid)) {
            AHIMMsgLocalExtensionUpdateInfo item = new AHIMMsgLocalExtensionUpdateInfo();
            item.cid = new AHIMCid("ALIDOC", conversationInfoVO.getSessionId());
            item.localid = localid;
            Map<String, String> extension = new HashMap<>();
            extension.put("patientAddStatus", "ALREADY_ADDED");
            item.extension = extension;
            // The outcome is only logged; nothing on screen depends on the callback.
            manager.getMessageApi().updateLocalExtension(item, new SimpleCallback() {
                @Override
                public void OnSuccess() {
                    LogFacade.warn(TAG, "UpdateLocalExtensionByKey OnSuccess, handleEvent: addRevisitNoticeToCalendar");
                }

                @Override
                public void OnFailure(AHIMError error) {
                    LogFacade.warn(TAG, "UpdateLocalExtensionByKey OnFailure, handleEvent: addRevisitNoticeToCalendar. Error: " + error.toString());
                }
            });
        } else {
            // Each missing part is appended to the log line, so several can appear together.
            StringBuilder result = new StringBuilder();
            result.append("UpdateLocalExtensionByKey OnFailure, handleEvent: addRevisitNoticeToCalendar. Error: ");
            if (conversationInfoVO == null) {
                result.append("conversationInfoVO == null");
            }
            if(manager == null) {
                result.append("manager == null");
            }
            if(TextUtils.isEmpty(localid)) {
                result.append("localid == null");
            }
            LogFacade.warn(TAG, result.toString());
        }
    }

    /**
     * Created on first use by getBusiness and kept for the lifetime of this manager.
     */
    private DinamicBusiness mBusiness;
    final DinamicBusiness getBusiness(){
        if(mBusiness == null){
            mBusiness = new DinamicBusiness();
            // Registering this instance is what routes request results into onSuccess and onError
            // below.
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        return mBusiness;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(TAG, "request fail:" + mtopResponse);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object result) {
        if (result == null) {
            return;
        }
        if (i == 4) {
            if (imContext != null && imContext.getContext() != null) {
                PrescriptionVerifyOutData data = (PrescriptionVerifyOutData) result;
                PageJumpUtil.jumpToActivity(imContext.getContext(), data.rxOrderUrl);
            }
        }
    }
}
