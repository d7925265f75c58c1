/*
 * The Runnable handed to PeriodicRefreshComponent's HandlerTimer; it keeps a reference to that
 * component.
 */
package com.briretec.live.consult.component;

class RefreshTimerTask implements Runnable {
    final PeriodicRefreshComponent component;

    RefreshTimerTask(PeriodicRefreshComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
    }

}
