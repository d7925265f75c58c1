// Stand-in for the account-center SDK's environment setting.
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE,
    PRE,
    TEST
}
