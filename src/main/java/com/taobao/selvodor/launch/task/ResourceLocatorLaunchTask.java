/*
 * Launch task that, when run, passes the scheme and host given at construction to the static
 * setters on reslocator Util.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;

public class ResourceLocatorLaunchTask extends LaunchTask {
    public static transient IpChange $ipChange;
    private String scheme;
    private String host;
    public ResourceLocatorLaunchTask(String scheme, String host){
        super();
        this.scheme = scheme;
        this.host = host;
        // Unlike the sibling tasks, this one sets the inherited process field rather than
        // timePoint or priority.
        process = 2;
    }
    public void run(Application application) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("run.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            Util.setScheme(scheme);
            Util.setHost(host);
        }

    }
}
