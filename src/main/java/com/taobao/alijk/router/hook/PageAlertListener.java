/*
 * Watches activity creation and, when a remote config switch is on and the page's class name or
 * router path appears in a configured list, requests alert-dialog data for that page and then
 * opens a dialog page with the first returned item. onActivityCreated decides whether to ask,
 * showDialog lazily builds the CommonDialogBusiness and registers this object as its listener, and
 * onSuccess receives the reply and hands it to openDialogPage. currentActivityName, refreshed on
 * create and resume, is shared between the tracking call and the dialog request so the dialog
 * knows which page invoked it.
 */
package com.taobao.alijk.router.hook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.util.RouteUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.CommonDialogBusiness;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PageAlertListener implements Application.ActivityLifecycleCallbacks, RequestListener {

    /**
     * Created on the first showDialog call and reused afterwards; its replies arrive in onSuccess
     * and onError.
     */
    private CommonDialogBusiness dialogBusiness;
    private String currentActivityName;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle == null) {
            // An empty bundle keeps the later getString and map conversion working for intents
            // that carry no extras.
            bundle = new Bundle();
        }
        String pageAlertRouters = OrangeConfigCenter.getInstance().getCommonConfig("page_alert_routers");
        if (!"true".equals(OrangeConfigCenter.getInstance().getCommonConfig("page_alert_switch"))
                || TextUtils.isEmpty(pageAlertRouters)) {
            return;
        }
        String ahRouterPath = bundle.getString("ahRouterPath");
        // The dialog page is routed as "/native/dialog/page", which NativeRouteProcessor turns
        // into this ahRouterPath, so skipping it stops the alert page from requesting an alert for
        // itself.
        if (!TextUtils.isEmpty(ahRouterPath) && "/dialog/page".equals(ahRouterPath)) {
            return;
        }
        currentActivityName = activity.getLocalClassName();
        // Plain substring test on the config string. The class name is tried first, and the router
        // path only if the class name does not match. For example, a list containing
        // "/doctor/home" matches ahRouterPath "/doctor/home" and also the shorter "/doctor".
        if (pageAlertRouters.contains(activity.getLocalClassName())) {
            showDialog(activity.getLocalClassName(), RouteUtil.bundleToObjectMap(bundle));
        } else if (!TextUtils.isEmpty(ahRouterPath) && pageAlertRouters.contains(ahRouterPath)) {
            showDialog(ahRouterPath, RouteUtil.bundleToObjectMap(bundle));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Kept current on resume, so a reply handled later is tagged with whichever page is in
        // front at that moment.
        currentActivityName = activity.getLocalClassName();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void showDialog(String localName, Map bundle) {
        if (dialogBusiness == null) {
            dialogBusiness = new CommonDialogBusiness();
            dialogBusiness.setRemoteBusinessRequestListener(this);
        }
        UserTrack.trackCustomEventDefault("dxDialog", currentActivityName, "doctorPageCommonAlert", "1", null);
        dialogBusiness.getDxDialogData(localName, bundle);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object object, int method, Object baseOutData) {
        // Only replies tagged with method 11 are handled; other replies and all errors are
        // ignored, so no dialog appears.
        if (method == 11) {
            JSONObject jsonObject = (JSONObject) baseOutData;
            if (jsonObject != null) {
                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null) {
                    JSONArray jsonArray = result.getJSONArray("dataList");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        // Only the first entry of dataList is shown; an empty or missing list
                        // shows nothing.
                        openDialogPage((JSONObject) jsonArray.get(0));
                    }
                }
            }

        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object object, int method, MtopResponse response) {

    }

    private void openDialogPage(JSONObject data) {
        Map<String, String> map = new HashMap<>();
        map.put("dialogType", "");
        map.put("", data.toString());
        map.put("invokeClassName", currentActivityName);
        map.put("sceneType", "doctorPageCommonAlert");

        // Goes through the router rather than starting an activity directly, using the application
        // context because the reply holds no activity reference.
        AHRouter.open(GlobalConfig.getApplication(), "/native/dialog/page", map);
    }
}
