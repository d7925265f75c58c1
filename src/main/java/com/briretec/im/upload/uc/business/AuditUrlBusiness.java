/*
 * Sends URLs to an audit API and routes the reply to either a per-call AuditCallback or the
 * AuditUrlTask set at construction. The callback is passed as the request context and cast back in
 * both handlers. With no callback and a task set, the data array of a success reply replaces the
 * task's media URLs by index before the task's listener is notified.
 */
package com.briretec.im.upload.uc.business;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.upload.uc.UcUploader;
import com.briretec.im.upload.uc.audit.AuditCallback;
import com.briretec.im.upload.uc.audit.AuditUrlTask;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditUrlBusiness extends TaobaoInstanceBusiness implements RequestListener {

    public AuditUrlTask task;

    public AuditUrlBusiness(AuditUrlTask task) {
        // Chains to the no-arg constructor so this object is registered as its own request
        // listener before the task is stored.
        this();
        this.task = task;
    }

    public AuditUrlBusiness() {
        setRemoteBusinessRequestListener(this);
    }


    public void auditUrls(List<String> urls, String groupId) {
        auditUrls(urls, groupId, null);
    }

    public void auditUrls(List<String> urls, String groupId, AuditCallback callback) {
        DianApiInData inData = new DianApiInData();
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME("mtop.briretec.manager.im.auditurls");
        inData.addDataParam("urls", JSON.toJSONString(urls));
        inData.addDataParam("groupId", groupId);
        // Passing callback as the context object is what lets onError and onSuccess find it again.
        startPostRequest(inData, null, 1, callback);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        AuditCallback callback = (AuditCallback) o;
        // Without a callback an error is not reported anywhere; the task listener is only ever
        // called from onSuccess.
        if (callback == null) {
            if (task != null) {
                return;
            }
        } else {
            callback.onFailure();
        }

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        AuditCallback callback = (AuditCallback) o;
        if (callback != null) {
            try {
                callback.onSuccess(new JSONObject((String) o1));
            } catch (JSONException e) {
                LogFacade.error("AuditUrlBusiness", "getRedirectUrl error:" + e.getMessage());
                callback.onFailure();
            }
        } else if (task != null) {
            try {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject((String) o1);
                List<String> proxyUrls = JSON.parseArray(object.getString("data"), String.class);
                if (proxyUrls != null && task != null) {
                    // Items and URLs pair by index; for example three items and two URLs update
                    // the first two, while the third and any null item keep their old url and
                    // thumbUrl.
                    for (int m = 0; m < task.mediaList.size(); m++) {
                        AHIMMediaInfo info = task.mediaList.get(m);
                        if (m < proxyUrls.size() && info != null) {
                            info.url = proxyUrls.get(m);
                            // The thumbnail width is 144 dp converted to pixels.
                            info.thumbUrl = UcUploader.getInstance().withWidth(info.url, DensityUtils.dp2px(GlobalConfig.getApplication(), 144.0F));
                        }

                    }
                    // Skipped when data does not parse to an array; exceptions are only printed.
                    task.listener.onComplete(task.mediaList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }

        }

    }
}
