/*
 * Holds one conversation id, cid, as an a_2 data type with no logic of its own.
 */
package com.briretec.im.dc.business.out;

import mtopsdk.mtop.domain.a_2;

public class DCIMQueryNewStateCid implements a_2 {
    public DCIMCid cid;
}
