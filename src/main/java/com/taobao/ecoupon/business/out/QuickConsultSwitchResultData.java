/*
 * Result of a quick consult switch call: status is compared against QUICK_CONSULT_SWITCH_SUCCESS,
 * which is 1, alongside a message and banner data.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;

public class QuickConsultSwitchResultData {
	public static final int QUICK_CONSULT_SWITCH_SUCCESS = 1;
	public int status;
	public String message;
	public QuickConsultBannerPromptInfoData quickDiagnoseIncentiveBanner;
}
