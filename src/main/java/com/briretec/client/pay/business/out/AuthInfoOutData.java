package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Signed authorization info for the Alipay account authorization.
 */
public class AuthInfoOutData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String pureStr;
    }
}
