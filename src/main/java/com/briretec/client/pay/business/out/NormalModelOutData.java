package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A reply whose model is a plain value ("true" on success).
 */
public class NormalModelOutData implements IMTOPDataObject {
    public String model;
}
