/*
 * Provider subclass of ARangerProvider whose own code covers only creation: onCreate either hands
 * the call to an installed IpChange or runs the superclass version. ipc$super gives that IpChange
 * a way back into the superclass method by a signature string, and rethrow$ lets any Throwable
 * pass through without being declared.
 */
package com.taobao.accs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.aranger.core.ipc.provider.ARangerProvider;

public class AccsMainIPCProvider extends ARangerProvider {
    public static transient IpChange $ipChange;

    public boolean onCreate() {
        IpChange change = $ipChange;
        // When $ipChange is set, the Boolean returned by ipc$dispatch is unboxed and used as the
        // result; otherwise super.onCreate decides.
        return change != null ? ((Boolean) change.ipc$dispatch("onCreate.()Z", new Object[]{this})).booleanValue() : super.onCreate();
    }

    // Lets patched code reach the superclass implementations by signature.
    public static Object ipc$super(AccsMainIPCProvider provider, String s, Object... os) {
        try {
            // Only one hashcode is handled here; any other string raises InstantReloadException
            // naming it, its hashcode and this class.
            switch (s.hashCode()) {
                case 413640390: {
                    boolean onCreate = provider.super$onCreate();
                    return new Boolean(onCreate);
                }
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/accs/AccsMainIPCProvider"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private boolean super$onCreate() {
        return super.onCreate();
    }
}
