/*
 * Runs a sandboxed process service whose create, bind and destroy callbacks each check the static
 * $ipChange hook first. When the hook is set, the callback forwards to it with a signature string
 * and an argument array led by the service instance. Otherwise it falls through to
 * SandboxedProcessService. The static ipc$super, with the private super$ helpers, lets the hook
 * still reach the superclass behaviour.
 */
package com.taobao.uc.service;

import android.content.Intent;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.sandboxExport.SandboxedProcessService;

public class SandboxedPrivilegedProcessService0 extends SandboxedProcessService {
    public SandboxedPrivilegedProcessService0() {
    }

    public void onCreate() {
        // The hook is read on every call, so setting or clearing $ipChange changes this callback's
        // behaviour at once.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.()V", new Object[]{this});
        } else {
            super.onCreate();
        }
    }

    public IBinder onBind(Intent intent) {
        IpChange change = $ipChange;
        // The hook's Object result is cast to IBinder, so it must return an IBinder or null.
        return change != null ? (IBinder)change.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent}) : super.onBind(intent);
    }

    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    // Routes a patched method's call back to the original superclass implementation, keyed by the signature's hash.
    public static Object ipc$super(SandboxedPrivilegedProcessService0 service, String methodSignature, Object... args) {
        try {
            IBinder binder = null;
            // Only three hash values are recognised; any other signature reaches default and
            // throws InstantReloadException naming the signature, its hash and this class.
            switch (methodSignature.hashCode()) {
                case -1504501726:
                    service.super$onDestroy();
                    break;
                case 51128253:
                    binder = service.super$onBind((Intent)args[0]);
                    break;
                case 413640386:
                    service.super$onCreate();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/uc/service/SandboxedPrivilegedProcessService0"));
            }
            // Stays null for the two void callbacks.
            return binder;
        } catch (Throwable undeclared) {
            // Every throwable, including the default case's exception, is passed on unwrapped.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions escape unchanged; the RuntimeException
        // return type lets callers write throw.
        throw (T)thrown;
    }

    /**
     * A super call is only possible inside this class, so these private wrappers give the static
     * ipc$super access to it.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private IBinder super$onBind(Intent intent) {
        return super.onBind(intent);
    }

    private void super$onCreate() {
        super.onCreate();
    }

    public static transient IpChange $ipChange;
}
