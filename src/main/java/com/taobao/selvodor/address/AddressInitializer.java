/*
 * Hands the address SDK the running application and a context object that translates this app's
 * environment setting into the SDK's own environment values. ensureInit passes
 * GlobalConfig.getApplication() and a new AddressContextImpl to AddressSdk.init.
 * AddressContextImpl.environment() reads GlobalConfig.environment on each call instead of caching
 * it.
 */
package com.taobao.selvodor.address;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.address.AddressContext;
import com.tmall.wireless.address.AddressSdk;

public class AddressInitializer {
    private static final String TAG = "AddressInitializer";

    /**
     * A fresh AddressContextImpl is built on every call; when the static hook is set, the call
     * goes to it and AddressSdk.init is not reached.
     */
    public static void ensureInit() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("ensureInit.()V", new Object[0]);
        } else {
            AddressSdk.init(GlobalConfig.getApplication(), new AddressInitializer.AddressContextImpl());
        }
    }

    public static AddressInitializer create() {
        IpChange change = $ipChange;
        return change != null?(AddressInitializer)change.ipc$dispatch("create.()Lcom/taobao/selvodor/address/AddressInitializer;", new Object[0]):new AddressInitializer();
    }
    /**
     * Hook checked at the top of each method; while it is null the bodies run as written.
     */
    public transient static IpChange $ipChange;

    public static class AddressContextImpl extends AddressContext {
        public transient static IpChange $ipChange;

        public AddressContextImpl() {
        }

        /**
         * ONLINE gives PRODUCT, PREVIEW gives STAGE, DAILY gives TEST, and any other value falls
         * back to PRODUCT; equals is invoked on GlobalConfig.environment, so a null there throws
         * NullPointerException.
         */
        public AddressContext.Environment environment() {
            IpChange change = $ipChange;
            return change != null?(AddressContext.Environment)change.ipc$dispatch("environment.()Lcom/tmall/wireless/address/AddressContext$Environment;", new Object[]{this}):(GlobalConfig.environment.equals(GlobalConfig.AppEnvironment.ONLINE)?AddressContext.Environment.PRODUCT:(GlobalConfig.environment.equals(GlobalConfig.AppEnvironment.PREVIEW)?AddressContext.Environment.STAGE:(GlobalConfig.environment.equals(GlobalConfig.AppEnvironment.DAILY)?AddressContext.Environment.TEST:AddressContext.Environment.PRODUCT)));
        }
    }
}
