/*
 * Holds the appCid string that message conversion copies into AHIMMessage.cid.
 */
package com.briretec.im.dc.business.out;

import mtopsdk.mtop.domain.a_2;

public class DCIMCid implements a_2 {
    public String appCid;
}
