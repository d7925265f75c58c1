package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The pay string built by the server for an order.
 */
public class CreatePayStrOutData implements IMTOPDataObject {
    public String payStr;
}
