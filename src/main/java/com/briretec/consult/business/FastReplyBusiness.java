/*
 * Builds and starts one remote call that fetches a doctor's common-words list for a department,
 * returning the RemoteRequest handle from BaseRemoteBusiness.
 */
package com.briretec.consult.business;

import com.briretec.consult.data.FastCommonWordsOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class FastReplyBusiness extends BaseRemoteBusiness {
    public static final int REQUEST_TYPE_GET_COMMON_WORDS_LIST = 1;
    public static final String GET_COMMON_WORDS_LIST = "mtop.briretec.mobile.app.doctor.commonwords.list";

    /**
     * Both ids are added without checks; the reply is parsed as FastCommonWordsOutData under
     * request type 1.
     */
    public RemoteRequest getCommonWordsList(String doctorId, String department) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.addDataParam("doctorId", doctorId);
        apiInData.addDataParam("department", department);
        apiInData.setAPI_NAME(GET_COMMON_WORDS_LIST);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);

        return startPostRequest(apiInData, FastCommonWordsOutData.class, REQUEST_TYPE_GET_COMMON_WORDS_LIST);
    }
}
