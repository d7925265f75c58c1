// Stand-in for the account-center SDK's linked-site-account service.
package com.ali.user.open.ucc;

import android.content.Context;

public interface UccService {
    /** Signs out of the account linked for the given site. */
    void logout(Context context, String site);

    /** Error code of a trust login when no account center is reachable. */
    int NO_ACCOUNT_CENTER = -1;

    /**
     * Signs in to the given site with the doctor's account. No account center is reachable: the
     * callback fails at once.
     */
    default void trustLogin(android.app.Activity activity, String site, UccCallback callback) {
        trustLogin(activity, site, null, callback);
    }

    default void trustLogin(android.app.Activity activity, String site, java.util.Map<String, String> options,
                            UccCallback callback) {
        trustLogin(site, options, callback);
    }

    /** The same without UI. */
    default void trustLogin(String site, java.util.Map<String, String> options, UccCallback callback) {
        if (callback != null) {
            callback.onFail(site, NO_ACCOUNT_CENTER, "no account center");
        }
    }

    /** Links an account of the site to the doctor; fails at once here. */
    default void bind(android.app.Activity activity, String site, UccCallback callback) {
        if (callback != null) {
            callback.onFail(site, NO_ACCOUNT_CENTER, "no account center");
        }
    }

    /** Unlinks the site's account; fails at once here. */
    default void unbind(String site, UccCallback callback) {
        if (callback != null) {
            callback.onFail(site, NO_ACCOUNT_CENTER, "no account center");
        }
    }
}
