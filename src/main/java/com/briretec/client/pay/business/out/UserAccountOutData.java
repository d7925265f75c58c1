package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The Alipay account bound to the user.
 */
public class UserAccountOutData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String avatarUrl;
        public String nickName;
        public String phone;
    }
}
