/*
 * Response body holding one long, topTimestamp, for a remote data call.
 */
package com.briretec.im.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AHIMSetTopConvOutData implements IMTOPDataObject {

    public long topTimestamp;
}
