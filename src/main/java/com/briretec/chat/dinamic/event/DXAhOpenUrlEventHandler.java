/*
 * Handles a tap on a DinamicX card that carries a router target and tracking data. handleEvent
 * reads args[0] as a JSON object. Its router action and data become a destination and a Bundle of
 * string extras. Its clickUT object and an optional args[1] extension string go to processClickUt,
 * which merges them into a single click event. A prescribeDetail action opens a fixed activity for
 * the doctor role only. Any other action goes through PageJumpUtil.jumpToPage, and leading-slash
 * paths get a role-specific scheme. Exceptions are printed and swallowed.
 */
package com.briretec.chat.dinamic.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.ConsultSdk;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

public class DXAhOpenUrlEventHandler extends DXAbsEventHandler {
    public static final long DX_EVENT_AHOPENURL = -3646652213349751145L;
    /**
     * Router action that opens the prescription detail activity by class name instead of going
     * through a page URL.
     */
    private final String ACTION_PRESCRIPTION_DETAIL = "prescribeDetail";
    /**
     * Key names shared by clickUT and the extension string; processClickUt needs all three values
     * and leaves these keys out of the extra params.
     */
    private final String SPM = "spm";
    private final String PAGENAME = "pageName";
    private final String BUTTONNAME = "buttonName";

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
                            // Each data value is stored in its String.valueOf form, so numbers,
                            // booleans and nested objects reach the target page as strings, and a
                            // null value becomes "null".
                            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }

                    Context context = runtimeContext.getContext();
                    // A context that is not an Activity is treated as a floating view and reported
                    // to jumpToPage as such.
                    boolean fromFloatView = !(context instanceof Activity);

                    // Prescription detail (the revisit prescription page) opens only on the doctor
                    // side; otherwise this tap navigates nowhere.
                    if (ACTION_PRESCRIPTION_DETAIL.equals(actionName)){
                        if(ConsultSdk.isDoctorRole()){
                            String clsName = "com.taobao.selvodor.activity.RevisitPrescribeDetailActivity";
                            PageJumpUtil.jumpToActivity(context, clsName, bundle);
                        }
                    } else {
                        String pageUrl = actionName;
                        // Only relative paths get a scheme, e.g. action "/chat" becomes the role's
                        // scheme plus "/chat", which keeps its leading slash; actions without a
                        // leading "/" pass through unchanged.
                        if (actionName.startsWith("/")) {
                            if (ConsultSdk.isPatientRole()) {
                                pageUrl = "alihosp://" + actionName;
                            } else {
                                pageUrl = "akdoctor://" + actionName;
                            }
                        }

                        PageJumpUtil.jumpToPage(runtimeContext.getContext(), pageUrl, bundle, false, fromFloatView);
                    }
                }

                // 处理 clickUT
                JSONObject clickUT = argsObj.getJSONObject("clickUT");
                String extension = null;
                // args[1] is optional; String.valueOf turns a null element into "null", which
                // extensionToMap parses to an empty map because it has no "=".
                if (args.length >= 2) {
                    extension = String.valueOf(args[1]);
                }
                processClickUt(clickUT, extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "k1=v1;k2=v2" into a map; segments that do not split into exactly two parts are
     * dropped, e.g. "a=b;c;d=e=f;g=" yields only a→b, and a later duplicate key overwrites an
     * earlier one.
     */
    private Map<String, String> extensionToMap(String extension) {
        Map<String, String> map = new HashMap<>();
        if (extension == null) {
            return map;
        }
        String[] array = extension.split(";");
        for (int i = 0; i < array.length; i++) {
            String kv[] = array[i].split("=");
            if (kv.length == 2) {
                map.put(kv[0], kv[1]);
            }
        }
        return map;
    }

    /**
     * Extension pairs override clickUT for spm, pageName and buttonName, and an event is sent only
     * when all three end up non-empty.
     */
    void processClickUt(JSONObject clickUT, String extension) {
        if (clickUT == null && extension == null) {
            return;
        }

        Map<String, String> pairs = extensionToMap(extension);

        String spm = null;
        String pageName = null;
        String buttonName = null;

        if (clickUT != null) {
            spm = clickUT.getString(SPM);
            pageName = clickUT.getString(PAGENAME);
            buttonName = clickUT.getString(BUTTONNAME);
        }

        if (pairs.containsKey(SPM)) {
            spm = pairs.get(SPM);
        }

        if (pairs.containsKey(PAGENAME)) {
            pageName = pairs.get(PAGENAME);
        }

        if (pairs.containsKey(BUTTONNAME)) {
            buttonName = pairs.get(BUTTONNAME);
        }

        if (!TextUtils.isEmpty(spm) && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(buttonName)) {
            Map params = new HashMap<>();
            // The same spm value is sent under both spm-url and spm.
            params.put("spm-url", spm);

            params.put("spm", spm);

            if (clickUT != null) {
                // Remaining clickUT fields are copied as strings first and extension pairs second,
                // so an extension key replaces a clickUT field with the same name.
                for (Map.Entry<String, Object> entry : clickUT.entrySet()) {
                    if (!SPM.equals(entry.getKey()) && !PAGENAME.equals(entry.getKey()) && !BUTTONNAME.equals(entry.getKey())) {
                        params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }

            for (Map.Entry<String, String> entry : pairs.entrySet()) {
                if (!SPM.equals(entry.getKey()) && !PAGENAME.equals(entry.getKey()) && !BUTTONNAME.equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }

            TrackHelper.trackEvent(pageName, buttonName, params);
        }
    }
}
