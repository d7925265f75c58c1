// Stand-in for the account-center SDK's linked-site-account service.
package com.ali.user.open.ucc;

import android.content.Context;

public interface UccService {
    /** Signs out of the account linked for the given site. */
    void logout(Context context, String site);
}
