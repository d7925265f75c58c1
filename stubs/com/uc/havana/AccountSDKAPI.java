// Stand-in for the account SDK facade. No account service is reachable here: the session is the
// one handed in with setSession (none until then), and login cannot show a sign-in page.
package com.uc.havana;

import android.content.Context;
import android.os.Bundle;

public class AccountSDKAPI {

    public static class AccountSession {
        private final String userId;
        private final String nick;

        public AccountSession(String userId, String nick) {
            this.userId = userId;
            this.nick = nick;
        }

        public String getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }
    }

    private static volatile AccountSession session;

    public static void setSession(AccountSession newSession) {
        session = newSession;
    }

    public static boolean isLogin(Context context) {
        return session != null;
    }

    /**
     * The session, or an empty one (no user id) when nobody is signed in.
     */
    public static AccountSession getAccountSession() {
        AccountSession current = session;
        return current != null ? current : new AccountSession(null, null);
    }

    /**
     * Whether a session exists; no sign-in page can be shown by this stand-in.
     */
    public static boolean login(boolean showUI, Bundle extras) {
        return session != null;
    }
}
