/*
 * Holds the price display strings for an order: total fee, seller income, and a display tag and
 * text, all kept as preformatted Strings with no parsing or validation.
 */
package com.taobao.selvodor.dr.business.out;

public class OrderPriceOutData {

    private String displayTag;
    private String sellerIncome;
    /**
     * This totalFee is separate from OrderDetailInfo's totalFee, and this class does nothing to
     * keep the two in step.
     */
    private String totalFee;
    private String sellerDisplayText;

    public String getSellerDisplayText() {
        return sellerDisplayText;
    }

    public void setSellerDisplayText(String sellerDisplayText) {
        this.sellerDisplayText = sellerDisplayText;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public String getSellerIncome() {
        return sellerIncome;
    }

    public void setSellerIncome(String sellerIncome) {
        this.sellerIncome = sellerIncome;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
