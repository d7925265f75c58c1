/*
 * Carries one string result that starts as "A" when constructed, so an instance whose data is
 * never assigned still reads "A".
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ABTestResult implements Serializable, IMTOPDataObject {
    public String data = "A";
}
