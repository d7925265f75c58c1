/*
 * Serializable holder pairing either a fixed time or a monthly duration with a total quantity,
 * keeping the price both as text and as a double. The two-argument constructor fills the
 * fixed-time form. The three-argument constructor fills the monthly-duration form and derives the
 * numeric price from its text. isSelected is kept as a String.
 */
package com.taobao.selvodor.dr.business.in;

public class AvailableTime implements java.io.Serializable {

    private String fixedTime;
    private int totalQuantity;
    private String monthlyDuration;
    private String fixedPriceDis;
    private String isSelected;

    /**
     * Numeric copy of fixedPriceDis, set only by the three-argument constructor or setFixedPrice.
     * setFixedPriceDis does not update it, so the two values can differ after construction.
     */
    private double fixedPrice;

    public AvailableTime() {
    }

    public AvailableTime(String fixedTime, int totalQuantity) {
        this.fixedTime = fixedTime;
        this.totalQuantity = totalQuantity;
    }

    public AvailableTime(String monthlyDuration, String fixedPriceDis, int totalQuantity) {
        this.monthlyDuration = monthlyDuration;
        this.fixedPriceDis = fixedPriceDis;
        // Parses the text once, so "12.50" gives 12.5. A null argument throws NullPointerException
        // and non-numeric text throws NumberFormatException, so construction fails rather than
        // storing a bad price.
        this.fixedPrice = Double.parseDouble(fixedPriceDis);
        this.totalQuantity = totalQuantity;
    }

    public String getFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getMonthlyDuration() {
        return monthlyDuration;
    }

    public void setMonthlyDuration(String monthlyDuration) {
        this.monthlyDuration = monthlyDuration;
    }

    public String getFixedPriceDis() {
        return fixedPriceDis;
    }

    public void setFixedPriceDis(String fixedPriceDis) {
        this.fixedPriceDis = fixedPriceDis;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }
}
