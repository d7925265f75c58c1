package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The signed pay string for a trade.
 */
public class DoPayOutData implements IMTOPDataObject {
    public String signStr;
}
