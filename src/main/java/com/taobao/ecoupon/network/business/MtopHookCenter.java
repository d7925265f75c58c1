/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package com.taobao.ecoupon.network.business;

public class MtopHookCenter {
}
