/*
 * Routes activity launches, resources, theme and broadcast receivers to a caller-supplied context
 * while it is still reachable, and to that context's application context, which is the wrapped
 * base, once it has been collected. The original is held only through a weak reference, so this
 * wrapper by itself does not keep it alive. Every overridden method first checks the static hook
 * and, when it is set, hands the call to it instead. The static ipc$super entry and the private
 * super$ helpers let that hook reach the plain ContextWrapper behaviour.
 */
package com.taobao.android.dinamicx.asyncrender;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class ViewContext extends ContextWrapper {
    /**
     * Shared by all instances; when non-null, each overridden method passes its signature string
     * and an argument array with this first to ipc$dispatch, returns what that yields (cast where
     * a value is expected) and skips its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Cleared by the garbage collector once the original context is unreachable, so every reader
     * must handle get() returning null.
     */
    private WeakReference<Context> currContextRef;

    /**
     * The base becomes the application context, so every fallback path below uses it; a null
     * currentContext fails here with a NullPointerException.
     */
    public ViewContext(Context currentContext) {
        super(currentContext.getApplicationContext());
        this.currContextRef = new WeakReference<>(currentContext);
    }

    public Context getCurrentContext() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Context) change.ipc$dispatch("getCurrentContext.()Landroid/content/Context;", new Object[]{this});
        }
        // Returns null after the referent has been collected, which callers treat as the cue to
        // fall back to the base.
        return currContextRef != null ? currContextRef.get() : null;
    }

    @Override
    public void startActivity(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startActivity.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // The referent is read once into a local so the null check and the call act on the same
        // object; calling get() twice could yield a context and then null.
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        if (currContext != null) {
            currContext.startActivity(intent);
        } else {
            // Reached only when the original context is gone, so the launch goes through the
            // application context.
            super.startActivity(intent);
        }
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle options) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startActivity.(Landroid/content/Intent;Landroid/os/Bundle;)V", new Object[]{this, intent, options});
            return;
        }
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        if (currContext != null) {
            currContext.startActivity(intent, options);
        } else {
            super.startActivity(intent, options);
        }
    }

    @Override
    public void startActivities(Intent[] intents) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startActivities.([Landroid/content/Intent;)V", new Object[]{this, intents});
            return;
        }
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        if (currContext != null) {
            currContext.startActivities(intents);
        } else {
            super.startActivities(intents);
        }
    }

    @TargetApi(16)
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startActivities.([Landroid/content/Intent;Landroid/os/Bundle;)V", new Object[]{this, intents, options});
            return;
        }
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        if (currContext != null) {
            currContext.startActivities(intents, options);
        } else {
            super.startActivities(intents, options);
        }
    }

    @Override
    public Resources getResources() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Resources) change.ipc$dispatch("getResources.()Landroid/content/res/Resources;", new Object[]{this});
        }
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        // While the original lives, its own resources and theme apply; after collection the
        // application context's values are returned instead.
        return currContext != null ? currContext.getResources() : super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Resources.Theme) change.ipc$dispatch("getTheme.()Landroid/content/res/Resources$Theme;", new Object[]{this});
        }
        Context currContext = null;
        if (currContextRef != null) {
            currContext = currContextRef.get();
        }
        return currContext != null ? currContext.getTheme() : super.getTheme();
    }

    @Override
    public Intent registerReceiver(
            final BroadcastReceiver receiver,
            final IntentFilter filter) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("registerReceiver.(Landroid/content/BroadcastReceiver;Landroid/content/IntentFilter;)Landroid/content/Intent;", new Object[]{this, receiver, filter});
        }
        // Stays null unless registration returns normally; any throwable from either target is
        // swallowed, so a failure looks the same as a call that returned no intent.
        Intent intent = null;
        try {
            Context currContext = getCurrentContext();
            intent =  currContext != null ? currContext.registerReceiver(receiver, filter) : super.registerReceiver(receiver, filter);
        } catch (Throwable e) {}
        return intent;
    }

    @Override
    public Intent registerReceiver(
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("registerReceiver.(Landroid/content/BroadcastReceiver;Landroid/content/IntentFilter;Ljava/lang/String;Landroid/os/Handler;)Landroid/content/Intent;", new Object[]{this, receiver, filter, broadcastPermission, scheduler});
        }
        Intent intent = null;
        try {
            Context currContext = getCurrentContext();
            intent =  currContext != null ? currContext.registerReceiver(receiver, filter, broadcastPermission, scheduler) : super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Throwable e) {}
        return intent;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("unregisterReceiver.(Landroid/content/BroadcastReceiver;)V", new Object[]{this, receiver});
            return;
        }
        // Set only after the current context's call returns without throwing; if that context is
        // gone or the call throws, for instance because the receiver was registered through the
        // application-context fallback, the base is tried next.
        boolean unregistered = false;
        try {
            Context currContext = getCurrentContext();
            if (currContext != null) {
                currContext.unregisterReceiver(receiver);
                unregistered = true;
            }
        } catch (Throwable e) {}
        if (!unregistered) {
            try {
                // Failures here are swallowed too, so unregistering a receiver that neither
                // context holds has no visible effect.
                super.unregisterReceiver(receiver);
            } catch (Throwable e) {}
        }
    }

    // Entry point used by the patch runtime to reach the superclass implementations.
    public static Object ipc$super(ViewContext context, String method, Object... args) {
        try {
            Object result;
            // Picks the super$ helper by the hash of the whole method string, so each overload
            // needs its own string and lands in its own case; args must follow that overload's
            // parameter order, since a wrong type fails its cast with a ClassCastException. Cases
            // for void methods yield null.
            switch (method.hashCode()) {
                case -2116008609:
                    context.super$startActivity((Intent) args[0], (Bundle) args[1]);
                    result = null;
                    break;
                case -1076054347:
                    context.super$unregisterReceiver((BroadcastReceiver) args[0]);
                    result = null;
                    break;
                case -427921124:
                    context.super$startActivities((Intent[]) args[0]);
                    result = null;
                    break;
                case 116272469:
                    context.super$startActivity((Intent) args[0]);
                    result = null;
                    break;
                case 922616583:
                    result = context.super$getResources();
                    break;
                case 1070661222:
                    result = context.super$registerReceiver((BroadcastReceiver) args[0], (IntentFilter) args[1], (String) args[2], (Handler) args[3]);
                    break;
                case 1106102624:
                    result = context.super$registerReceiver((BroadcastReceiver) args[0], (IntentFilter) args[1]);
                    break;
                case 1111017016:
                    context.super$startActivities((Intent[]) args[0], (Bundle) args[1]);
                    result = null;
                    break;
                case 1984083782:
                    result = context.super$getTheme();
                    break;
                default:
                    // An unknown method string ends here; this exception, like any failure from a
                    // helper call, passes through the catch below and is rethrown unchanged.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()), "com/taobao/android/dinamicx/asyncrender/ViewContext"));
            }
            return result;
        } catch (Throwable undeclared) {
            // rethrow$ never returns; its declared return type lets this line be written as a
            // throw so the method has no path that falls through.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked after
        // erasure, so checked exceptions propagate without wrapping or a throws clause.
        throw (T) thrown;
    }

    /**
     * Helpers like this give the static ipc$super a way to run ContextWrapper's version, because
     * super calls are only allowed inside instance methods of this class, and they bypass this
     * class's overrides.
     */
    private void super$startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    private void super$unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
    }

    private void super$startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    private void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private Resources super$getResources() {
        return super.getResources();
    }

    private Intent super$registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    private Intent super$registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    private void super$startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    private Resources.Theme super$getTheme() {
        return super.getTheme();
    }
}
