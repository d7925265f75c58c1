/*
 * Wraps a single LeftRoundsItem under data, which may be null.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LeftRoundsOutData implements IMTOPDataObject {
    public LeftRoundsItem data;
}
