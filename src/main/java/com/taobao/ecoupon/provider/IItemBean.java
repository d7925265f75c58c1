/*
 * Contract for a list item to name the IViewProvider class that builds its row view.
 */
package com.taobao.ecoupon.provider;

public interface IItemBean {
	/**
	 * 获得view provider class
	 */
	public Class<? extends IViewProvider> getViewProviderClass();
}
