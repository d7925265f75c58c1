/*
 * Maps the follow-status reply into a success flag and a model holding cid and an integer focus
 * value.
 */
package com.briretec.imuikit.business.out;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * {
 *     "success": true,
 *     "model": {
 *         "cid": "xxxx",
 *         "focus": 1
 *     },
 *     "errorCode": "failCode",
 *     "errorMsg": "failMsg"
 * }
 */
public class QuerySubscriptionOutData {
    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "model")
    public Model model;

    public boolean isSuccess(){
        return success;
    }

    /**
     * A reply without a model is treated as followed, so this returns true in that case.
     */
    public boolean isFocused(){
        if(model == null){
            return true;
        }
        return model.isFocused();
    }


    public static class Model{
        @JSONField(name = "cid")
        public String cid;
        @JSONField(name = "focus")
        public int focus;

        public boolean isFocused(){
            // Only 1 counts as followed; 0 or any other number gives false.
            return focus == 1;
        }
    }
}
