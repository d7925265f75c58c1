// Stand-in for the ARouter page router: the launcher under the names its callers use (a = init, b = openLog, d = openDebug).
package com.alibaba.android.arouter.b;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {
    public static void a(Application application) {
        ARouter.init(application);
    }

    public static void b() {
        ARouter.openLog();
    }

    public static void d() {
        ARouter.openDebug();
    }
}
