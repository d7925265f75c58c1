/*
 * Response wrapper whose single result field carries a text string.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefuseDisturbTextOutData implements IMTOPDataObject {

    public String result;
}
