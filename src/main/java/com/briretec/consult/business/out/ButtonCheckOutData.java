/*
 * Holds the single boolean result of a button check.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ButtonCheckOutData implements IMTOPDataObject {
    public boolean result;
}
