/*
 * Runnable that, when run, invokes eventName on the plugin's method channel with the payload.
 * sendEvent posts it to the main looper, so the channel is called on the UI thread.
 */
package com.briretec.notice;

import java.util.Map;

class NoticeDispatchTask implements Runnable {
    final NoticePlugin plugin;
    final String eventName;
    final Map payload;

    NoticeDispatchTask(NoticePlugin plugin, String eventName, Map payload) {
        this.plugin = plugin;
        this.eventName = eventName;
        this.payload = payload;
    }

    @Override
    public void run() {
        plugin.channel.invokeMethod(eventName, payload);
    }
}
