package com.taobao.ecoupon.adapter.provider;

/**
 * Empty marker type. The providers here implement the selvodor IViewProvider instead.
 */
public interface IViewProvider {
}
