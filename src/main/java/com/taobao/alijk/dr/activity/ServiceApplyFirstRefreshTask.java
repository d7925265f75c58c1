/*
 * Runnable that reloads the service apply list through its presenter; ServiceApplyListActivity
 * posts it one second after a non-edit publish event.
 */
package com.taobao.alijk.dr.activity;

class ServiceApplyFirstRefreshTask implements Runnable {

    final ServiceApplyListActivity activity;

    ServiceApplyFirstRefreshTask(ServiceApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.refreshData();
    }
}
