/*
 * Closes the given click activity when run; it is posted 500 ms after a foreground notification
 * click.
 */
package com.briretec.im.push;

class ActivityFinishRunnable
        implements Runnable
{
    final ThirdPartyNotifyClickActivity activity;

    ActivityFinishRunnable(ThirdPartyNotifyClickActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
