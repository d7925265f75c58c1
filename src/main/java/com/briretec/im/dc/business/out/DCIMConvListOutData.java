/*
 * Response page of conversations, with a hasMore flag and current timestamp.
 */
package com.briretec.im.dc.business.out;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DCIMConvListOutData implements a_2 {
    public boolean hasMore;
    public long currentTimestamp;
    public List<DCIMUserConvOutData> conversations;

}
