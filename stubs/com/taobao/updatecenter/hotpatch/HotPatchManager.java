// Stand-in for the hot patch SDK (the app's patches are Tinker's, see TinkerManager). Plain: there is
// no patch service here, so a query finds nothing and an offered patch is not applied; the crash
// flags are kept.
package com.taobao.updatecenter.hotpatch;

import android.util.Log;

import com.taobao.updatecenter.query.PatchInfo;

public class HotPatchManager {
    private static final String TAG = "HotPatchManager";
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    private boolean javaCrash;
    private boolean nativeCrash;

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    public void queryNewHotPatch(String group) {
        Log.i(TAG, "no hot patch service; query for group " + group + " finds nothing");
    }

    public void dealPatchInfo(PatchInfo patchInfo, String from) {
        Log.i(TAG, "patch " + (patchInfo == null ? null : patchInfo.patchVersion) + " from " + from + " not applied");
    }

    public void cleanPatchs(boolean all) {
    }

    public void setJavaCrashFlag(boolean crash) {
        javaCrash = crash;
    }

    public void setNativeCrashFlag() {
        nativeCrash = true;
    }
}
