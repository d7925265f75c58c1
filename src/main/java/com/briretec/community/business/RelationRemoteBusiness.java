/*
 * Sends one relation query at version "1.0" through startRequest with no reply class; the API
 * name, target id, target type and relation type all come from the constructor.
 */
package com.briretec.community.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RelationRemoteBusiness extends BaseRemoteBusiness {

    private final static int FETCH_RELATION = 1;

    /**
     * These fields are static, so constructing any instance replaces the values that every
     * instance's fetchRelation sends.
     */
    public static String apiName;
    public static String targetId;
    public static String targetType;
    public static String relationType;

    public RelationRemoteBusiness(String apiName, String targetId, String targetType, String relationType) {
        this.apiName = apiName;
        this.targetId = targetId;
        this.targetType = targetType;
        this.relationType = relationType;
    }

    public RemoteRequest fetchRelation() {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(apiName);
        apiInData.setVERSION("1.0");
        apiInData.addDataParam("targetId", targetId);
        apiInData.addDataParam("targetType", targetType);
        apiInData.addDataParam("relationType", relationType);
        return startRequest(apiInData, null, FETCH_RELATION);
    }


}
