/*
 * Runs RouteCheckUtil.check on the background thread that checkAsync schedules it on. A legal URL
 * does nothing. An illegal one is logged to monitoring, tracked as a failed open and shown as a
 * debug toast.
 */
package com.briretec.router.core.util;

final class UrlCheckTask implements Runnable {
    final String url;

    UrlCheckTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        RouteCheckUtil.CheckResult checkResult = RouteCheckUtil.check(url);
        if (checkResult != null && !checkResult.isLegal()) {
            // 非法
            String msg = checkResult.message;
            RouteMonitor.reportMonitor("asyncCheckUrl",
                    "illegal", url, msg);
            RouteMonitor.reportFailedOpen(url, msg);
            RouteMonitor.alertUrlProblem(url, msg);
        }
    }
}
