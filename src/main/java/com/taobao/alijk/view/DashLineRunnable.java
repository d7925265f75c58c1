package com.taobao.alijk.view;

class DashLineRunnable
        implements Runnable {
    final DashLineText dashLineText;

    DashLineRunnable(DashLineText dashlinetext) {
        dashLineText = dashlinetext;
    }

    /**
     * The three steps run in this order. drawDashLine reads lineStart and lineEnd after
     * computeLine.
     */
    @Override
    public void run() {
        dashLineText.measureText();
        dashLineText.computeLine();
        dashLineText.drawDashLine(dashLineText.lineStart, dashLineText.lineEnd);
    }
}
