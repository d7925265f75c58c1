package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the NurseUploadAudio call.
 */
public class NurseUploadAudioInData extends DianApiInData {
}
