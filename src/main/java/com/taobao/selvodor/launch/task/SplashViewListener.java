/*
 * Forwards splash-screen events and exposures to UserTrack and logs each item under the splash
 * task's tag.
 */
package com.taobao.selvodor.launch.task;

import com.briretec.client.track.UserTrack;
import com.briretec.splash.advertise.core.Tracker;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

public class SplashViewListener implements Tracker {
    final SplashConfigTask task;

    public SplashViewListener(SplashConfigTask splashConfigTask) {
        this.task = splashConfigTask;
    }

    @Override
    public void trackEvent(String item, Map<String, String> map) {
        // Only "detail" and "skip" are sent to UserTrack, each under its own event name; any other
        // item is only logged.
        if ("detail".equals(item)) {
            UserTrack.trackEvent("a2ox2.openscreen.block.detail", "other", map);
        } else if ("skip".equals(item)) {
            UserTrack.trackEvent("a2ox2.openscreen.block.skip", "other", map);
        }
        LogFacade.info(this.task.logTag, "viewClicked item: " + item);
    }

    @Override
    public void trackClick(String item, Map<String, String> map) {
        // Only "openscreen" is reported, as a custom exposure; a logkey entry is added to the
        // caller's map, so that map must be mutable.
        if ("openscreen".equals(item)) {
            map.put("logkey", "openscreen");
            UserTrack.trackCustomExposure("a2ox2.openscreen.openscreen.0", "other", map);
        }
        LogFacade.info(this.task.logTag, "viewExposure item, " + item);
    }
}
