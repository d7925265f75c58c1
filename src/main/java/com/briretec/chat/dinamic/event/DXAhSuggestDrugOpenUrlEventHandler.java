/*
 * Opens the page named by a suggested-drug card's router action and records a drug click.
 * handleEvent turns args[0].router.data into a Bundle of string extras and passes the action to
 * jumpToPage as is, without a scheme prefix. It then reads the drug fields from clickUT. Only
 * inside a BaseConsultChatActivity does it send one track event that joins those fields with the
 * conversation's patient, doctor, session and visit ids. Exceptions are printed and swallowed.
 */
package com.briretec.chat.dinamic.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

public class DXAhSuggestDrugOpenUrlEventHandler extends DXAbsEventHandler {
    public static final long DX_EVENT_AHSUGGESTDRUGOPENURL = 3952450699038744822L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        try {
            if (args != null && args.length > 0) {
                JSONObject argsObj = (JSONObject) args[0];
                JSONObject router = argsObj.getJSONObject("router");
                if (router != null) {
                    String actionName = router.getString("action");
                    JSONObject dataO = router.getJSONObject("data");
                    Bundle bundle = new Bundle();
                    if (dataO != null) {
                        for (Map.Entry<String, Object> entry : dataO.entrySet()) {
                            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    Context context = runtimeContext.getContext();
                    boolean fromFloatView = !(context instanceof Activity);
                    // Navigation happens before tracking, so the page opens even when the tracking
                    // part returns early.
                    PageJumpUtil.jumpToPage(runtimeContext.getContext(), actionName, bundle, false, fromFloatView);
                }
                // 处理 clickUT
                JSONObject clickUt = argsObj.getJSONObject("clickUT");
                // Defaults used when the card has no clickUT object.
                int indexX = 0;
                String itemId = "";
                String itemName = "";
                String spuId = "";
                if (clickUt != null) {
                    indexX = clickUt.getInteger("indexX");
                    itemId = clickUt.getString("itemId");
                    // The item name is taken from the spuTitle field.
                    itemName = clickUt.getString("spuTitle");
                    spuId = clickUt.getString("spuId");
                }
                // Outside the chat activity there is no conversation to attach, so no event is
                // sent.
                if (!(runtimeContext.getContext() instanceof BaseConsultChatActivity)) {
                    return;
                }
                BaseConsultChatActivity contextActivity = (BaseConsultChatActivity) runtimeContext.getContext();
                if (contextActivity != null) {
                    ConversationInfoVO convInfo = contextActivity.getCurrentConversationInfo();
                    Map<String, String> params = new HashMap<>();
                    // Without conversation info, the event still goes out with only the item
                    // fields.
                    if (convInfo != null) {
                        params.put("patientid", convInfo.getPatientId());
                        params.put("doctorid", convInfo.getDoctorId());
                        params.put("sessionid", convInfo.getSessionId());
                        params.put("orderid", convInfo.getVisitId());
                    }
                    // itemId takes priority, and an empty or null itemId falls back to spuId, e.g.
                    // itemId "" with spuId "42" sends itemid "42".
                    params.put("itemid", !TextUtils.isEmpty(itemId) ? itemId : spuId);
                    params.put("itemname", itemName);
                    UserTrack.trackEvent("alihospital_app.im.drugcard.drug", "inquiry", params);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
