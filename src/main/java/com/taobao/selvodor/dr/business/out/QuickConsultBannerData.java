/*
 * Plain holder for a banner URL and a notice URL, with no behaviour.
 */
package com.taobao.selvodor.dr.business.out;

public class QuickConsultBannerData {
	public String bannerUrl;

	public String noticeUrl;
}
