/*
 * Unbind reply read through model; every field, success included, is a String rather than a
 * boolean.
 */
package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Result of unbinding the Alipay account.
 */
public class UnbindOutData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String success;
        public String msgCode;
        public String msgInfo;
    }
}
