/*
 * Holds the reply to a subscription change parsed by fastjson. Unlike the query result, its model
 * reports isFocus as a String rather than an int.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class SubscriptionOperationOutData {
    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "model")
    public Model model;

    public static class Model {
        @JSONField(name = "isFocus")
        public String isFocus;
        @JSONField(name = "cid")
        public String cid;
    }

}
