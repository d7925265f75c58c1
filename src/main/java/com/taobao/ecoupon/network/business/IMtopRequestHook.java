/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.taobao.ecoupon.network.business;

public interface IMtopRequestHook {
}
