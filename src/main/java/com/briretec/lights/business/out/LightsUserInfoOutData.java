/*
 * Response envelope with status, trace and message as strings around one LightsUserInfo in data.
 * Here status is text, not an Integer as in CalendarTodoListOutData.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LightsUserInfoOutData implements IMTOPDataObject {

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "trace")
    public String trace;

    @JSONField(name = "data")
    public LightsUserInfo data;

    @JSONField(name = "message")
    public String message;
}
