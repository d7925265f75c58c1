/*
 * Lets the host choose whether the address SDK runs against the product, stage or test
 * environment.
 */
package com.tmall.wireless.address;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AddressContext {
    public static transient IpChange $ipChange;

    public enum Environment {
        PRODUCT, STAGE, TEST;

        public static transient IpChange $ipChange;
    }

    public abstract Environment environment();
}
