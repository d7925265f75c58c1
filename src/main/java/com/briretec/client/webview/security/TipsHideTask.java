/*
 * Runnable posted by RiskTipsView that slides the banner out when run.
 */
package com.briretec.client.webview.security;

class TipsHideTask implements Runnable {
    final RiskTipsView view;
    TipsHideTask(RiskTipsView v) {
        view = v;
    }

    @Override
    public void run() {
        view.hide();
    }
}
