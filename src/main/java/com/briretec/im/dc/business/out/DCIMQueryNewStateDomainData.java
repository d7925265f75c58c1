/*
 * Response holding a list of DCIMQueryNewStateCid entries.
 */
package com.briretec.im.dc.business.out;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DCIMQueryNewStateDomainData implements a_2 {
    public List<DCIMQueryNewStateCid> cids;
}
