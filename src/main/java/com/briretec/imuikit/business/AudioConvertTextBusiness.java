/*
 * Starts a request that asks the server to turn one audio message into text. The message is picked
 * by domain, conversation id and message id, and the request is sent unencoded at version 1.0.
 */
package com.briretec.imuikit.business;

import com.briretec.imuikit.business.in.AudioConvertTextInData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class AudioConvertTextBusiness extends BaseRemoteBusiness {
    //音频消息转文本。
    public static final String REQUEST_AUDIO_CONVERT_TEXT = "mtop.briretec.common.im.func.radioToText";
    /**
     * Request-type value passed to startRequest; other business classes here use the same value 1
     * for their own requests.
     */
    public static final int TYPE_REQUEST_AUDIO_CONVERT_TEXT = 1;

    public RemoteRequest requestAudioConvertText(String domain, String cid, String mid){
        AudioConvertTextInData audioConvertTextInData = new AudioConvertTextInData();
        audioConvertTextInData.setNEED_ECODE(false);
        audioConvertTextInData.setAPI_NAME(REQUEST_AUDIO_CONVERT_TEXT);
        audioConvertTextInData.setVERSION("1.0");
        audioConvertTextInData.domain = domain;
        audioConvertTextInData.cid = cid;
        audioConvertTextInData.mid = mid;

        // No response class is given (null), and the request data is passed again as the last
        // argument.
        return startRequest(audioConvertTextInData, null, TYPE_REQUEST_AUDIO_CONVERT_TEXT, audioConvertTextInData);
    }
}
