/*
 * Top-level envelope of a group response: fastjson fills the status, message and trace strings and
 * the Data body from the keys named in the annotations.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class GroupOutData {
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "trace")
    public String trace;
}
