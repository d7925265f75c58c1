// Stand-in for the user-tracking analytics SDK's request signing.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
