/*
 * Pairs the quick diagnose on/off flag with incentive banner prompt data returned by the service.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;

public class QuickConsultServiceInfo {
	public boolean quickDiagnoseOnService;
	public QuickConsultBannerPromptInfoData quickDiagnoseIncentiveBanner;
}
