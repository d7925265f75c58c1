/*
 * Builds a ya request from a TMCacheItem, passing its api, needSession and needSM to the base
 * class. sendRequest_2 adds the item's params as a JSON string when they are present, then sends;
 * unlike the mtop request it never refuses.
 */
package com.tmall.wireless.cache.data;

import com.tmall.wireless.common.network.ya.TMYaBaseRequest;

public class TMCacheYaRequest extends TMYaBaseRequest<TMCacheYaResponse>{

    TMCacheItem cItem;

    public TMCacheYaRequest(TMCacheItem c) {
        super(c.api, c.needSession, c.needSM);
        cItem = c;
    }

    public TMCacheYaResponse sendRequest_2() {
        if(cItem!=null && cItem.params!=null){
            addParam(cItem.params.toString());
        }
        return super.sendRequest();
    }
}
