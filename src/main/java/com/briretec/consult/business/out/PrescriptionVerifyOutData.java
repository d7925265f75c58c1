package com.briretec.consult.business.out;

/**
 * Carries a single rxOrderUrl string from a prescription verification reply.
 */
public class PrescriptionVerifyOutData {
    public String rxOrderUrl;
}
