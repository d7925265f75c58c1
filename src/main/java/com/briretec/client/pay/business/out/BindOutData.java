package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Result of binding an Alipay account; boundAccount names the account already bound when binding is refused.
 */
public class BindOutData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String result;
        public String boundAccount;
    }
}
