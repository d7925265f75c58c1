// Stand-in for the real-person verification SDK's service environment (online / pre-release).
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE, PRE
}
