/*
 * Carries quick-consult banners to the adapter named by getViewProviderClass and can stamp one
 * attribute string onto all of them.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.dr.consult2.QuickConsultBannerAdapter;
import com.taobao.selvodor.model.Banner;

import java.util.List;

public class QuickConsultBannerDTO implements ViewProviderSupplier {

	public static final String HOME_PAGE_TAG = "home_page";
	public static final String ALL_ORDER_PAGE_TAG = "all_order_page";

	public List<Banner> banners;

	@Override
	public Class<? extends ViewProvider> getViewProviderClass() {
		return QuickConsultBannerAdapter.class;
	}

	/**
	 * A null or empty list is left alone and null entries are skipped, so for [b1, null, b2] attr
	 * is set on b1 and b2 only.
	 */
	public void setBannerAttribute(String attr) {
		if (this.banners != null && this.banners.size() > 0) {
			for (Banner banner : this.banners) {
				if (banner != null) {
					banner.setAttribute(attr);
				}
			}
		}
	}
}
