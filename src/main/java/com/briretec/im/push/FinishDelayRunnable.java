/*
 * Closes the activity held by the given click runnable; it is posted ten seconds after a click is
 * handled.
 */
package com.briretec.im.push;

class FinishDelayRunnable
        implements Runnable
{
    final NotifyClickRunnable host;

    FinishDelayRunnable(NotifyClickRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.activity.finish();
    }
}
