/*
 * Price reply with a total fee, seller income, a display tag and seller text, all as strings, so
 * amounts arrive unparsed.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PriceOutData implements Serializable, IMTOPDataObject {
    public String totalFee;
    public String sellerIncome;
    public String displayTag;
    public String sellerDisplayText;
}
