/*
 * Starts a remote call that takes no params and fetches the drug-recommendation config, parsed as
 * DoctorRecDrugConfig under request type 1.
 */
package com.briretec.consult.business;

import com.briretec.consult.business.out.DoctorRecDrugConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RecDrugBusiness extends BaseRemoteBusiness {
    public static final int REC_DRUG_CONFIG_RT = 1;
    public static final String REC_DRUG_CONFIG = "mtop.briretec.mobile.app.doctor.drugrecommend.config.get";


    public RemoteRequest getRecDrugConfig() {
        // Adds no data params and never sets NEED_ECODE, unlike the other calls in this package.
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(REC_DRUG_CONFIG);
        apiInData.setVERSION("1.0");

        return startRequest(apiInData, DoctorRecDrugConfig.class, REC_DRUG_CONFIG_RT);
    }
}
