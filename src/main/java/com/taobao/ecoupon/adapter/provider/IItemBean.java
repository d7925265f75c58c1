/*
 * Empty marker interface; it declares no methods.
 */
package com.taobao.ecoupon.adapter.provider;

public interface IItemBean {
}
