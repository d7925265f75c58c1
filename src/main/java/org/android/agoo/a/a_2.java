package org.android.agoo.a;

import android.content.Context;

/**
 * The app's side of the push assist: registers the app with one vendor push service each.
 */
public interface a_2 {
    /** Huawei, with the HMS app id. */
    void a(Context context, String hwAppId);

    /** Xiaomi, with the MiPush app id and key. */
    void a(Context context, String appId, String appKey);

    /** OPPO, with the Heytap app key and secret. */
    void b(Context context, String appKey, String appSecret);

    /** vivo. */
    void a(Context context);

    /** Meizu (Flyme), with the app id and key. */
    void c(Context context, String appId, String appKey);

    /** Honor. */
    void b(Context context);
}
