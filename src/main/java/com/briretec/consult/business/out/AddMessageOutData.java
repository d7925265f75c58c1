/*
 * Reply data that carries a single message id as a string.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddMessageOutData implements IMTOPDataObject {
    public String messageId;
}
