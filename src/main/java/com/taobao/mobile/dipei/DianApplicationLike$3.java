/*
 * Launch task that initializes the fully qualified PrivacyManager with the application context.
 * This is a different class from the privacy-config PrivacyManager imported by
 * DianApplicationLike.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.taobao.selvodor.launch.task.LaunchTask;

class DianApplicationLike$3 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$3(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        com.alibaba.wireless.aliprivacyext.PrivacyManager.init(context.getApplicationContext());
    }
}
