/*
 * Contract for a push client to register or unregister with no credentials, with a device token,
 * or with an app id and key pair, and to replace those credentials.
 */
package org.android.agoo.assist;

import android.content.Context;

public interface PushRegistry {
    void register(Context context);

    void registerWithId(Context context, String deviceToken);

    void registerWithCredentials(Context context, String appId, String appKey);

    void unregister(Context context);

    void unregisterWithCredentials(Context context, String appId, String appKey);

    void updateCredentials(Context context, String appId, String appKey);
}
