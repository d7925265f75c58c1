/*
 * Holds a nested enum of notification types whose single constant is VERIFY_CODE.
 */
package com.alibaba.wlc.service.ldt.bean;

public class SmsNotification {

    public enum Type {
        /**
         * 验证码
         */
        VERIFY_CODE
    }
}
