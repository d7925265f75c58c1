/*
 * Base for vendor push channels: attach keeps a context for subclasses, which handle token
 * callbacks and receive a registry through bindRegistry.
 */
package org.android.agoo.assist.channel;

import android.content.Context;

import org.android.agoo.assist.PushRegistry;

public abstract class PushChannel {
    /**
     * Not final, so the default channel can be reassigned at runtime.
     */
    public static PushChannel DEFAULT = new NoOpChannel();
    protected Context appContext;

    public void attach(Context context) {
        // Storing the application context instead of the caller's context avoids holding on to an
        // activity.
        this.appContext = context.getApplicationContext();
    }

    @Deprecated
    public abstract void onToken(String token);
    @Deprecated
    public abstract void onTokenRemoved(String token);

    public abstract void bindRegistry(PushRegistry registry);
}
