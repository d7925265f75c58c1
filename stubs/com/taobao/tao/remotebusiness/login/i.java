// Stand-in for the gateway client's sign-in registry per instance (short name). Without a plugged
// login, the instance has no session.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public class i {
    private static final Map<Mtop, IRemoteLogin> LOGINS = new ConcurrentHashMap<>();
    private static final IRemoteLogin NONE = new IRemoteLogin() {
        @Override
        public boolean isSessionValid() {
            return false;
        }

        @Override
        public LoginContext getLoginContext() {
            return new LoginContext();
        }
    };

    /** Plugs a login in (typed Object so that a(mtop, null) is the session check). */
    public static void a(Mtop mtop, Object login) {
        if (login == null) LOGINS.remove(mtop);
        else LOGINS.put(mtop, (IRemoteLogin) login);
    }

    /** The plugged login of the instance. */
    public static IRemoteLogin a(Mtop mtop) {
        IRemoteLogin login = LOGINS.get(mtop);
        return login != null ? login : NONE;
    }

    /** Whether the instance has a valid session. */
    public static boolean a(Mtop mtop, String userInfo) {
        return a(mtop).isSessionValid();
    }
}
