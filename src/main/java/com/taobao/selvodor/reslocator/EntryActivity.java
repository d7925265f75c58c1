/*
 * Receives a launched intent, checks that its data URI carries the scheme and host returned by
 * Util.getScheme and Util.getHost, and passes the full URI string to Util.openSelvodor with false
 * as the last argument. When the static $ipChange hook is set, it takes over onCreate entirely. In
 * that case ipc$super and super$onCreate let the hook still reach Activity.onCreate.
 */
package com.taobao.selvodor.reslocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Link entry point: hands a matching URI to Util.openSelvodor and then closes itself.
 */
public class EntryActivity extends Activity {

    /**
     * When non-null, each instrumented method forwards its signature string and arguments to this
     * object and skips its own body.
     */
    public static transient IpChange $ipChange;

    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",
                    new Object[]{this, savedInstanceState});
            return;
        }
        try {
            super.onCreate(savedInstanceState);
            Intent intent = this.getIntent();

            // Util.getScheme().equals and Util.getHost().equals are case-sensitive, and a URI with
            // a null scheme or host fails the check.
            if (intent != null && intent.getData() != null) {
                Uri dataUri = intent.getData();
                if (dataUri != null && Util.getScheme().equals(dataUri.getScheme())
                        && Util.getHost().equals(dataUri.getHost())) {
                    Util.openSelvodor(this, dataUri.toString(), false);
                }
            }
            // finish runs whether or not the URI matched, so a non-matching link just closes the
            // activity.
            this.finish();
        } catch (Exception e) {
            // ignore
        }
    }

    // Lets patches call the superclass implementations of overridden methods
    public static Object ipc$super(EntryActivity activity, String methodName, Object... args) {
        try {
            // Dispatch is by the hash code of the method name. A name with no matching case raises
            // InstantReloadException, which the catch below rethrows unchanged.
            switch (methodName.hashCode()) {
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/reslocator/EntryActivity"));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, escape without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow$(t) so the method
     * visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A private instance helper is needed because the static ipc$super cannot use super on the
     * instance it receives. This call bypasses the onCreate override above.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
