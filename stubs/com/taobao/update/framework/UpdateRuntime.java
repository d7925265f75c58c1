// Stand-in for the update SDK's runtime: the application context.
package com.taobao.update.framework;

import android.app.Application;

public class UpdateRuntime {
    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Application getContext() {
        return context;
    }
}
