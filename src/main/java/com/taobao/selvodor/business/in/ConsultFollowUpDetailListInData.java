/*
 * Request for one page of follow-up detail entries, paged by a last timestamp, a page size and a
 * fetch type.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultFollowUpDetailListInData extends DianApiInData {

    public String doctorId;

    public String followUpId;

    public long lastTimeStamp;

    public int pageSize;

    public int fetchType;

    public int rsType = 2;
}
