/*
 * Response whose data key holds a JSON array of LiveStatusInfo, bound to liveStatusInfoList.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LiveStatusOutData implements IMTOPDataObject {

    @JSONField(name = "data")
    public List<LiveStatusInfo> liveStatusInfoList;
}
