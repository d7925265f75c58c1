// Stand-in for the APM SDK's globals: the context of the application the monitor works in.
package com.taobao.monitor.impl.common;

import android.content.Context;

public class Global {
    private static final Global INSTANCE = new Global();

    public static Global instance() {
        return INSTANCE;
    }

    public Context context() {
        return ApplicationHolder.getInstance().getContext();
    }
}
