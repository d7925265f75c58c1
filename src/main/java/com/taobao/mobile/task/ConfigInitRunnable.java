/*
 * Background job for MediaBaseInitTask that writes one warning log line and then asks three config
 * singletons for remote configuration, in order: LiveConfigHelper, AHRtcConfigHelper, then
 * LiveConsultConfigCache.
 */
package com.taobao.mobile.task;

import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.livestreamer.consultcache.LiveConsultConfigCache;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.taobao.diandian.util.LogFacade;

/**
 * Runs on a new thread started by MediaBaseInitTask, using task.taskName as the log tag.
 */
class ConfigInitRunnable implements Runnable {
    /**
     * Kept only so run can read its taskName as the log tag.
     */
    final MediaBaseInitTask task;

    ConfigInitRunnable(MediaBaseInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogFacade.warn(task.taskName, "initConfig async");
        // The three calls run one after another on this thread, so an exception in one skips the
        // calls after it.
        LiveConfigHelper.getInstance().refreshConfig();
        AHRtcConfigHelper.getInstance().requestRemoteConfig();
        LiveConsultConfigCache.getInstance().requestConfig();
    }
}
