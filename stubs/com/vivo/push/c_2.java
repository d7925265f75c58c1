// Stand-in for the vivo push SDK's client. This device has no vivo push service: push is not
// supported, turning it on ends in state 101 (not supported) and there is no register id.
package com.vivo.push;

import android.content.Context;

public class c_2 {
    /** State reported when the system does not support vivo push. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static c_2 instance;

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** Initializes the client. */
    public void a() {
    }

    /** Turns push on; the listener gets the resulting state. */
    public void a(a_2 listener) {
        if (listener != null) {
            listener.a(STATE_NOT_SUPPORTED);
        }
    }

    /** The register id, null before a successful turn-on. */
    public String c() {
        return null;
    }

    /** Whether the system supports vivo push. */
    public boolean d() {
        return false;
    }
}
