/*
 * Response wrapper carrying one boolean result, which is false until set.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SimpleBooleanOutData implements IMTOPDataObject {

    public boolean result;
}
