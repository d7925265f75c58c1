/*
 * Response whose message and status are both strings. It does not implement IMTOPDataObject.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

public class LightsMarkGroupDynamicOutData {
    @JSONField(name = "message")
    public String message;

    @JSONField(name = "status")
    public String status;

}
