/*
 * Holds one live entry's status and id, with optional extra identifiers. live_status is kept as
 * the raw string from the response.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LiveStatusInfo implements IMTOPDataObject {

    @JSONField(name = "live_status")
    public String liveStatus;

    @JSONField(name = "live_id")
    public String liveId;

    @JSONField(name = "extra_info")
    public LiveStatusExtraInfo extraInfo;
}
