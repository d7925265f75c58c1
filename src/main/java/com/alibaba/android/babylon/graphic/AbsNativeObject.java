/*
 * Base class for objects that hold an int token, whose finalizer logs an error if the token is
 * still non-zero when the object is collected.
 */
package com.alibaba.android.babylon.graphic;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsNativeObject {
    public transient static IpChange $ipChange;

    public int mToken;

    public void finalize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        // A non-zero token at finalization is reported as a leak, so zero means nothing is left to
        // release.
        if (mToken != 0) {
            Log.e("ANativeObject", "leaking native object " + this);
        }
        super.finalize();
    }
}
