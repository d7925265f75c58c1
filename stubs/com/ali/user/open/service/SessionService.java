// Stand-in for the account-center SDK's session service. AliMemberSDK registers none: no account
// center is reachable, so getService(SessionService.class) is null and callers treat the session
// as absent.
package com.ali.user.open.service;

import com.ali.user.open.session.Session;

public interface SessionService {
    /** The session of the account linked for the site. */
    Session getSession(String site);

    /** Whether the linked account's session is still valid. */
    boolean isSessionValid();
}
