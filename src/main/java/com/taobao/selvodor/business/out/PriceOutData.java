/*
 * Serializable holder of four price strings: total fee, seller income, seller display text and a
 * display tag.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class PriceOutData implements Serializable {

    public String totalFee;
    public String sellerIncome;
    public String sellerDisplayText;
    public String displayTag;


}
