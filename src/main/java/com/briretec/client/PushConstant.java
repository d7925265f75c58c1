/*
 * Names six push channels as constants of a nested enum.
 */
package com.briretec.client;

public class PushConstant {

    public enum channel {
        huawei,
        xiaomi,
        oppo,
        vivo,
        flyme,
        honor,
    }
}
