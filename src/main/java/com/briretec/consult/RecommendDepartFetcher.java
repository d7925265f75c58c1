/*
 * Runs off the main thread. It requests recommended first-level departments synchronously, caches
 * the raw JSON when the list is non-empty, and posts a what=1 message with the parsed list or null
 * to the manager's main-thread handler, even after a failure.
 */
package com.briretec.consult;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.business.RefuseOrderBusiness;
import com.briretec.consult.data.FirstDepartVO;

import org.json.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class RecommendDepartFetcher implements Runnable {
    final RecommendDepartManager manager;

    RecommendDepartFetcher(RecommendDepartManager recommendDepartManager) {
        manager = recommendDepartManager;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // 1 is the only message code RecommendDepartMessageCallback acts on.
        msg.what = 1;
        List<FirstDepartVO> firstDepments = null;
        try {
            RefuseOrderBusiness request = new RefuseOrderBusiness();
            MtopResponse res = request.syncGetRecommendDepart();
            Log.e("RecommendDepartManager", "response=" + res.getDataJsonObject());
            if (res.isApiSuccess() && res.getDataJsonObject() != null) {
                JSONObject dataJson = res.getDataJsonObject();
                String firstDepartListJson = dataJson.getString("firstDepartList");
                if (!TextUtils.isEmpty(firstDepartListJson)) {
                    List<FirstDepartVO> firstDepartVOList = JSON.parseArray(firstDepartListJson, FirstDepartVO.class);
                    firstDepments = firstDepartVOList;
                    // An empty list is delivered but not cached, so an earlier non-empty cache
                    // survives.
                    if (firstDepartVOList != null && firstDepartVOList.size() > 0) {
                        manager.saveToCache(firstDepartListJson);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the request failed, the field was missing, or parsing threw; the callback
        // forwards that null unchanged.
        msg.obj = firstDepments;
        manager.handler.sendMessage(msg);
    }
}
