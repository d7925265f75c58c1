/*
 * An output holder whose result field carries the returned list of media info.
 */
package com.briretec.im.dc.business.out;

import com.briretec.im.model.AHIMMediaInfo;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DCIMGetMediaOutData implements a_2 {
    public List<AHIMMediaInfo> result;
}
