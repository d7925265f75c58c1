/*
 * Serializable record of a report's ID, h5Url, params data, organization and time strings, plus an
 * int addType.
 */
package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

public class PhysicalReportVO implements Serializable{

    public String physicalReportId;
    public String h5Url;
    public String paramsData;
    public String physicalOrg;
    public String physicalTime;
    public int addType;


}
