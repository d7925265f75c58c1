/*
 * Sends remote API calls for the recommendation feature. Each method fills a DianApiInData with an
 * API name and version "1.0", plus parameters where needed. It then calls startRequest with the
 * class to parse the response into and an integer request type. The listener set on this business
 * object receives the outcome; TfliteDemoActivity tells responses apart by comparing resultCode
 * with these request-type constants.
 */
package com.briretec.tflite.business;

import com.briretec.tflite.business.out.ClientAiConfig;
import com.briretec.tflite.business.out.DoctorRecDrugResult;
import com.briretec.tflite.business.out.DoctorRecDrugServerResult;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class DoctorRecBusiness extends BaseRemoteBusiness {

    /**
     * Each request-type code is paired with the API name below it, and the codes must stay
     * distinct so callbacks can be routed.
     */
    public static final int DOCTOR_SAY_WORD_REC_DRUG_INTERPRET_RT = 1;
    public static final String DOCTOR_SAY_WORD_REC_DRUG_INTERPRET = "mtop.briretec.mobile.app.doctor.say.word.rec.drug.interpret";

    public static final int DOCTOR_REC_DRUG_TRAIN_SAMPLE_RT = 2;
    public static final String DOCTOR_REC_DRUG_TRAIN_SAMPLE = "mtop.briretec.mobile.app.doctor.say.word.rec.drug.train.samples";

    public static final int CLIENT_AI_CONFIG_RT = 3;
    public static final String CLIENT_AI_CONFIG = "mtop.briretec.mobile.app.cliant.ai.config.get";

    /**
     * The input text is sent as the "word" parameter, and the reply is parsed into
     * DoctorRecDrugServerResult, whose single field is a long result.
     */
    public RemoteRequest getDoctorSayWordRecDrug(String srt) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(DOCTOR_SAY_WORD_REC_DRUG_INTERPRET);
        inData.setVERSION("1.0");
        inData.addDataParam("word", srt);
        return startRequest(inData, DoctorRecDrugServerResult.class, DOCTOR_SAY_WORD_REC_DRUG_INTERPRET_RT);
    }

    /**
     * Takes no parameters and parses the reply into DoctorRecDrugResult, a list of labelled text
     * samples.
     */
    public RemoteRequest getDoctorRecDrugSamples() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(DOCTOR_REC_DRUG_TRAIN_SAMPLE);
        inData.setVERSION("1.0");
        return startRequest(inData, DoctorRecDrugResult.class, DOCTOR_REC_DRUG_TRAIN_SAMPLE_RT);
    }

    public RemoteRequest getClientAiConfig() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(CLIENT_AI_CONFIG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData, ClientAiConfig.class, CLIENT_AI_CONFIG_RT);
    }
}
