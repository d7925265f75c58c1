// Stand-in for the update SDK's context of one app (apk) update run: the new version, whether the
// check runs in the background, and the result the processors set.
package com.taobao.update.apk;

import android.content.Context;

public class ApkUpdateContext {
    public Context context;
    public MainUpdateData mainUpdate;
    public boolean background;
    public boolean forceUpdate;
    public boolean skipUpdate;
    public boolean success = true;
    public int errorCode;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean skipUpdate() {
        return skipUpdate;
    }
}
