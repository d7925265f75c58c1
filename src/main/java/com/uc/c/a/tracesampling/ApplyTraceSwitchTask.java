/*
 * Holds a switch key and an on/off flag, and when run passes both to the channel shared statically
 * by TracePlugin.
 */
package com.uc.c.a.tracesampling;

/**
 * 执行trace的开关设置
 */
class ApplyTraceSwitchTask implements Runnable {

    final TracePlugin owner;
    final String key;
    final boolean enabled;

    ApplyTraceSwitchTask(final TracePlugin owner, final String key, final boolean enabled) {
        this.owner = owner;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        TracePlugin.channel.a(key, enabled);
    }
}
