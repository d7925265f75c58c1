/*
 * Response body whose only content is a single boolean result flag.
 */
package com.briretec.im.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NormalBooleanResult implements IMTOPDataObject {
    public boolean result;
}
