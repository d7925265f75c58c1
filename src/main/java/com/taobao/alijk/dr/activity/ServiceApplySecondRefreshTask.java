/*
 * Runnable that calls the list presenter's refreshData; ServiceApplyListActivity posts it two
 * seconds after a non-edit publish event.
 */
package com.taobao.alijk.dr.activity;

class ServiceApplySecondRefreshTask implements Runnable {

    final ServiceApplyListActivity activity;

    ServiceApplySecondRefreshTask(ServiceApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.refreshData();
    }
}
