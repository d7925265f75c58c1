/*
 * Launch task that starts the DinamicX engine and loads its card templates from a remote API. It
 * initializes the engine with logging, tracking and two evaluators, then installs a
 * TemplateFetcher and requests templates for two scene types. TemplateFetcher builds a new
 * TemplateListBusiness for each request. That object's TemplateRequestListener parses the reply
 * and hands it to the caller's callback. TemplateCallback is the callback passed with the initial
 * request, and it files the templates by scene type.
 */
package com.taobao.mobile.task;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;
import com.briretec.dinamicX.wrapper.DinamicXWrapper;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

public class DXInitTask extends LaunchTask {

    public DXInitTask(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void execute(Application application) {
        // Any exception here is logged and ends execute, so steps after the failing one are
        // skipped; for example, DinamicXWrapper is not initialized if requestTemplate throws.
        try {
            // initDinamicXSdk catches its own exceptions, so the fetcher and the template request
            // below still run when engine setup fails.
            initDinamicXSdk(application);
            // The fetcher answers template requests by sending
            // TemplateListBusiness.requestTemplates through createTemplateBusiness.
            AlihDinamicXManager.getInstance().setDxTemplateFetcher(new TemplateFetcher(this));

            // These two strings are the only scene types that TemplateCallback acts on; a result
            // for any other scene type is ignored there.
            List<String> sceneType = new ArrayList<>();
            sceneType.add("im");
            sceneType.add("imGroupServiceRecommendWindow");
            AlihDinamicXManager.getInstance().requestTemplate(sceneType, new TemplateCallback(this));
            DinamicXWrapper.getInstance().init(application);
        } catch (Exception e) {
            LogFacade.error("DXInitTask", "DXInitTask error: " + e.getMessage());
        }

    }

    /**
     * A failure is printed and logged, but not rethrown.
     */
    private static void initDinamicXSdk(Application application) {
        try {
            // The same tag string is passed to UiKitDXMgr below, and the debug flag follows
            // GlobalConfig.isDebuggable().
            EngineConfig.EngineConfigBuilder builder = new EngineConfig.EngineConfigBuilder()
                    .setTag("app_yidiegu")
                    .setDebug(GlobalConfig.isDebuggable())
                    .setLogger(new LogAdapter())
                    .setTrackListener(new DXTrackListener(application))
                    .setExposureTracker(new TrackingAdapter());
            AlihDinamicXManager.getInstance().init(application, builder.build());
            UiKitDXMgr.getInstance().init("app_yidiegu");
            // Evaluators are registered only after the manager's init call has returned without an
            // exception.
            registerEvaluators();
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("DXInitTask", "initDinamicXSDK error:" + e.getMessage());
        }
    }

    /**
     * Each call makes a new business object whose listener is bound to the given callback, so
     * concurrent requests each report to their own callback.
     */
    TemplateListBusiness createTemplateBusiness(IDXTemplateFetcherCallback callback) {

        TemplateListBusiness business = new TemplateListBusiness();
        business.setRemoteBusinessRequestListener(new TemplateRequestListener(this, callback));
        return business;
    }

    private static void registerEvaluators() {
        // 获取当前用户的doctorId，hospitalId
        AlihDinamicXManager.getInstance().registerEvaluator("getDoctorInfo", new DoctorInfoEvaluator());
        // 生成一个二维码图片
        AlihDinamicXManager.getInstance().registerEvaluator("getQrCodeImage", new QrCodeImageEvaluator());
    }

    /**
     * Builds and sends the template list request; requestTemplates needs a non-null list, because
     * the loop iterates it directly.
     */
    public static class TemplateListBusiness extends BaseRemoteBusiness {
        public RemoteRequest requestTemplates(List<String> sceneType) {
            DianApiInData apiInData = new DianApiInData();
            apiInData.setNEED_ECODE(false);
            apiInData.setAPI_NAME("mtop.briretec.mobile.app.card.getSceneTemplateList");
            apiInData.setVERSION("1.0");
            // The request carries the app key, the client id as appVersion, and the OS release
            // string.
            apiInData.addDataParam("appKey", GlobalConfig.appKey);
            apiInData.addDataParam("appVersion", GlobalConfig.getClientId());
            apiInData.addDataParam("osVersion", Build.VERSION.getRELEASE());
            // Each scene becomes an object, so ["im","imGroupServiceRecommendWindow"] is sent as
            // [{"sceneType":"im"},{"sceneType":"imGroupServiceRecommendWindow"}], and an empty
            // list is sent as [].
            JSONArray sceneTypes = new JSONArray();
            for (String s : sceneType) {
                JSONObject sceneTypeObject = new JSONObject();
                sceneTypeObject.put("sceneType", s);
                sceneTypes.add(sceneTypeObject);
            }
            apiInData.addDataParam("sceneTypes", sceneTypes.toJSONString());
            // The listener installed by createTemplateBusiness handles the response; the returned
            // RemoteRequest is given back to the caller.
            return startRequest(apiInData, null, 1);
        }
    }
}
