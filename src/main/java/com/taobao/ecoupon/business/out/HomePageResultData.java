/*
 * Wraps the home page payload under a result field.
 */
package com.taobao.ecoupon.business.out;

public class HomePageResultData {
    public HomePageOutData result;
}
