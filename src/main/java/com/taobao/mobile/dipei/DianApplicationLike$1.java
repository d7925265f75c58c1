/*
 * Launch task that registers a PayInfoProvider, built around this task, as the pay implementation
 * on the PayUtils singleton when the task runs.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.client.pay.PayUtils;
import com.taobao.selvodor.launch.task.LaunchTask;

/**
 * 支付的初始化。
 */
class DianApplicationLike$1 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$1(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        PayUtils.getInstance().setPayImpl(new PayInfoProvider(this));
    }
}
