/*
 * Maps the follow or unfollow reply into a success flag and a model holding cid and the resulting
 * follow state.
 */
package com.briretec.imuikit.business.out;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * {
 *     "success": true,
 *     "errorCode": "200",
 *     "errorMsg": "处理成功",
 *     "model": {
 *         "cid": "39u92393",
 *         "isFocus": "1"
 *     }
 * }
 */
public class SubscriptionOperationOutData {
    /**
     * A primitive boolean, so a reply without this field reads as false.
     */
    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "model")
    public Model model;

    public static class Model{
        @JSONField(name = "cid")
        public String cid;

        // "1" 或 "0"
        @JSONField(name = "isFocus")
        public String isFocus;

    }
}
