package com.taobao.alijk.view;

class DashLineRunnable
        implements Runnable {
    final DashLineText dashLineText;

    DashLineRunnable(DashLineText dashlinetext) {
        dashLineText = dashlinetext;
    }

    /**
     * The three steps run in this order: the line ranges are measured against the laid-out width,
     * then the dash spans are set over them.
     */
    @Override
    public void run() {
        dashLineText.updateLayoutMetrics();
        dashLineText.computeLineRanges();
        dashLineText.applyBackgroundSpans(dashLineText.dashStart, dashLineText.dashEnd);
    }
}
