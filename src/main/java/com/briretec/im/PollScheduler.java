/*
 * A process-wide singleton that holds the notice poll interval in seconds, set from configuration
 * and read back as milliseconds.
 */
package com.briretec.im;

/**
 * 公告轮询间隔：配置项 loop_query_new_notice（秒），AHNoticeManager 按此间隔查询未读公告
 */
public class PollScheduler {

    /**
     * 未配置（0或负数）时的轮询间隔，单位秒
     */
    private static final int DEFAULT_INTERVAL_SECONDS = 60;

    private static final PollScheduler INSTANCE = new PollScheduler();

    /**
     * Being volatile, a newly set value is visible to reading threads without locking.
     */
    private volatile int loopQueryNewNotice;

    public static PollScheduler getInstance() {
        return INSTANCE;
    }

    public void setLoopQueryNewNotice(int seconds) {
        this.loopQueryNewNotice = seconds;
    }

    /**
     * @return 轮询间隔，单位毫秒
     */
    public long getPollInterval() {
        // For example, 30 gives 30000 ms, while 0 or -5 gives 60000.
        int seconds = loopQueryNewNotice > 0 ? loopQueryNewNotice : DEFAULT_INTERVAL_SECONDS;
        return seconds * 1000L;
    }
}
