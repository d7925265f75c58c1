/*
 * One follow-up plan entry: its id, a detail link, a title and a subtitle.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FollowUpPlanItemOutData implements IMTOPDataObject {
    public String planId;
    public String detailUrl;
    public String title;
    public String subTitle;
}
