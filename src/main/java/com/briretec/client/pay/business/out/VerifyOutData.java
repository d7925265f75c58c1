package com.briretec.client.pay.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply to a verification code request; gapTime is the wait in seconds before the next one.
 */
public class VerifyOutData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public long gapTime;
    }
}
