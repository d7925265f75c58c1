/*
 * Builds and sends an mtop request from a TMCacheItem. sendRequest_2 adds the item's params, sets
 * the "v" system param, and for the "tm_funer_mtop" key refuses to send without params. It returns
 * null in each refused case, otherwise the superclass sendRequest result.
 */
package com.tmall.wireless.cache.data;

import android.text.TextUtils;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.common.network.mtop.TMMtopBaseRequest;
import com.tmall.wireless.module.performance.TMStatusTrack;

import java.util.ArrayList;

public class TMCacheMtopRequest extends TMMtopBaseRequest<TMCacheMtopResponse>{

    TMCacheItem cItem;

    public TMCacheMtopRequest(TMCacheItem c) {
        // The item must be non-null here, since its api and needEcode are read before it is
        // stored.
        super(c.api, c.needEcode);
        cItem = c;
    }

    public TMCacheMtopResponse sendRequest_2() {
        if(cItem!=null && cItem.params!=null){
            boolean result =  addParamWithResult(cItem.params.toString());
            // A failed param add is reported through TMStatusTrack with the item and its params,
            // and nothing is sent.
            if(!result) {
                Object s1 = cItem == null ? null : cItem.params;
                String errorMsg = String.format("cItem->%s,cItem.params->%s", cItem, s1);
                TMStatusTrack.commitStatus(1, 65186, "Tmall_All_Page", "DataErrorCount", 1, "1", cItem.api, errorMsg);
                return null;
            }
        }

        // The version falls back to "1.0" when api_v is null or empty.
        if(cItem.api_v!=null && cItem.api_v.length()>0){
            addSysParam("v", cItem.api_v);
        }
        else {
            addSysParam("v", "1.0");
        }

        // For this key missing params count as a data error; the config's first entry is logged to
        // help trace it, then the request is dropped.
        if("tm_funer_mtop".equalsIgnoreCase(cItem.key)){
            if(cItem.params==null || TextUtils.isEmpty(cItem.params.toString())) {
                ArrayList<String> dataList = TMConfigCenterManager.getInstance().getAllConfigDataByName("tmall_cache");
                if (dataList != null) {
                    TMStatusTrack.commitStatus(1, 65186, "Tmall_All_Page", "DataErrorCount", 1, "1", cItem.api, "params is empty,whole config dataList->" + dataList.get(0));
                }
                return null;
            }
        }

        return super.sendRequest();
    }
}
