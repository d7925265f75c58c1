/*
 * Plain view data for a review status screen: a title, a description, and three button text and
 * URL pairs.
 */
package com.taobao.ecoupon.business.out;

public class EnterReviewStatusViewData {

    public String title;
    public String desc;
    public String button1Text;
    public String button1Url;
    public String button2Text;
    public String button2Url;
    public String button3Text;
    public String button3Url;

}
