package com.briretec.video.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The scheduler of the video framework under its other names: HandlerUtil.post(...),
 * HandlerUtil.TaskScheduler.post(...) and HandlerUtil.scheduler.
 */
public class HandlerUtil extends com.briretec.video.framework.util.TaskScheduler {

    public static final TaskScheduler scheduler = new TaskScheduler();

    private HandlerUtil() {
    }

    public static class TaskScheduler extends com.briretec.video.framework.util.TaskScheduler {
        TaskScheduler() {
        }
    }

    /**
     * A handler on the given looper, named for the component that owns it.
     */
    public static class MainHandler extends Handler {
        private final String name;

        public MainHandler(String name, Looper looper) {
            super(looper);
            this.name = name;
        }

        @Override
        public String toString() {
            return "MainHandler(" + name + ")";
        }
    }
}
