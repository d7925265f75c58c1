/*
 * Starts an update through the UpdateDataSource singleton each time the app comes to the
 * foreground, but only when the Config passed in has foregroundRequest set.
 */
package com.taobao.update.lifecycle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.Config;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.framework.UpdateLifeCycle;

public class DataSourceLifeCycle extends UpdateLifeCycle {
    public static transient IpChange $ipChange;
    private Config config;

    public DataSourceLifeCycle(Config config) {
        this.config = config;
    }

    @Override
    public void onForeground() {
        IpChange ipChange = $ipChange;
        // While the static $ipChange hook is set, the call goes to its ipc$dispatch with the
        // method descriptor instead, and no update starts.
        if (ipChange != null) {
            ipChange.ipc$dispatch("onForeground.()V", new Object[]{this});
        } else if (this.config.foregroundRequest) {
            UpdateDataSource.getInstance().startUpdate(true, true);
        }
    }
}
