/*
 * Deferred task that starts another NurseWebActivity by explicit class name in the same package.
 * It loads nurseAtHomeUrl from the home-page data and passes workbench_mode set to WORK_MODE.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;

import com.taobao.ecoupon.business.out.HomePageOutData;

class StartWorkbenchRunnable implements Runnable {

    final NurseWebActivity activity;
    final HomePageOutData data;

    StartWorkbenchRunnable(NurseWebActivity activity, HomePageOutData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.taobao.selvodor.activity.NurseWebActivity");
        intent.putExtra("url", data.nurseAtHomeUrl);
        intent.putExtra("workbench_mode", "WORK_MODE");
        activity.startActivity(intent);
    }
}
