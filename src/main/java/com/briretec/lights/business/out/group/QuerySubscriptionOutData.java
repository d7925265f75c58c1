/*
 * Holds a subscription query result parsed by fastjson: whether the call succeeded and the focus
 * state of the returned cid.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class QuerySubscriptionOutData {
    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "model")
    public Model model;

    public boolean isSuccess() {
        return success;
    }

    /**
     * A missing model counts as focused, so a response without one yields true.
     */
    public boolean isFocused() {
        return model == null ? true : model.isFocused();
    }

    public static class Model {
        @JSONField(name = "cid")
        public String cid;

        @JSONField(name = "focus")
        public int focus;

        /**
         * Only focus 1 means focused; 0, 2 or any other value gives false.
         */
        public boolean isFocused() {
            return focus == 1;
        }
    }
}
