// Stand-in for the account-center SDK's session of a linked site account.
package com.ali.user.open.session;

public class Session {
    /** The account's havana id. */
    public String hid;
    public String nick;
}
