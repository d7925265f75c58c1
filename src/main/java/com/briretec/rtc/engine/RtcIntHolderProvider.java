/*
 * Creates one shared RtcIntHolder on the first getHolder call and returns that same object
 * afterwards.
 */
package com.briretec.rtc.engine;

/**
 * 懒加载的 RtcIntHolder 单例
 */
public class RtcIntHolderProvider {

    private static RtcIntHolder holder;

    public static RtcIntHolder getHolder() {
        if (holder == null) {
            holder = new RtcIntHolder();
        }
        return holder;
    }
}
