/*
 * Plain data holder for price display strings: a tag, the total fee, the seller income and the
 * seller-facing text.
 */
package com.taobao.alijk.dr.business.out.vo;

public class RegistrationPriceDO {

    public String displayTag;//\u4ef7\u683c\u8bf4\u660e
    public String totalFee;//\u7528\u6237\u652f\u4ed8\u91d1\u989d
    public String sellerIncome;//\u533b\u751f/\u4e0a\u5bb6\u533b\u4ea7\u6536\u5165\u91d1\u989d
    public String sellerDisplayText;//\u652f\u4ed8\u7ed9\u533b\u9662 xx\u5143
}
