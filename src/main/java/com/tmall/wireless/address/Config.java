/*
 * Keeps the SDK environment in one static field that AddressSdk.init sets and that any code can
 * read through environment(); the field is null until it is set.
 */
package com.tmall.wireless.address;

import com.android.alibaba.ip.runtime.IpChange;

public class Config {
    public static transient IpChange $ipChange;
    private static AddressContext.Environment environment;

    public static void setEnvironment(AddressContext.Environment environment) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEnvironment.(Lcom/tmall/wireless/address/AddressContext$Environment;)V",
                    new Object[]{environment});
            return;
        }
        Config.environment = environment;
    }

    /**
     * Returns the hook's result when $ipChange is set, and otherwise the last value passed to
     * setEnvironment.
     */
    public static AddressContext.Environment environment() {
        IpChange change = $ipChange;
        if (change != null) {
            return (AddressContext.Environment) change.ipc$dispatch("environment.()Lcom/tmall/wireless/address/AddressContext$Environment;",
                    new Object[0]);
        }
        return environment;
    }
}
