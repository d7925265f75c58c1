/*
 * Supplies the resource locator with config data objects: a fresh AppConfig or AttributeType on
 * each call, and the DatatypeFactory defaults for attribute and page configs. The AppConfig from
 * the latest createAppConfig call is kept and exposed by getAppConfig, which Proxy uses for page
 * lookups. ipc$super and the super$ helpers let an installed $ipChange still reach the two
 * DatatypeFactory methods that are delegated to.
 */
package com.taobao.selvodor.reslocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeType;
import com.alibaba.android.resourcelocator.impl.DatatypeFactory;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 生产数据相关类实例(AppConfig、PageConfig、AttributeConfig、AttributeType)
 * 
 *
 */
public class SelvodorDatatypeFactory extends DatatypeFactory {

    public static transient IpChange $ipChange;
    /**
     * Null until createAppConfig runs. Each later call replaces it, so getAppConfig reflects only
     * the newest config.
     */
    private IAppConfig appConfig;

    public IAppConfig getAppConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IAppConfig) ipChange.ipc$dispatch("getAppConfig.()Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;",
                    new Object[]{this});
        }
        return appConfig;
    }

    @Override
    public IAppConfig createAppConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IAppConfig) ipChange.ipc$dispatch("createAppConfig.()Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;",
                    new Object[]{this});
        }
        appConfig = new AppConfig();
        return appConfig;
    }

    @Override
    public IAttributeConfig createAttributeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IAttributeConfig) ipChange.ipc$dispatch("createAttributeConfig.()Lcom/alibaba/android/resourcelocator/datatype/IAttributeConfig;",
                    new Object[]{this});
        }
        return super.createAttributeConfig();
    }

    @Override
    public IAttributeType createAttributeType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IAttributeType) ipChange.ipc$dispatch("createAttributeType.()Lcom/alibaba/android/resourcelocator/datatype/IAttributeType;",
                    new Object[]{this});
        }
        // A new AttributeType is built here instead of calling the superclass, and ipc$super has
        // no route to DatatypeFactory.createAttributeType.
        return new AttributeType();
    }

    @Override
    public IPageConfig createPageConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IPageConfig) ipChange.ipc$dispatch("createPageConfig.()Lcom/alibaba/android/resourcelocator/datatype/IPageConfig;",
                    new Object[]{this});
        }
        return super.createPageConfig();
    }

    // Lets patches call the superclass implementations of overridden methods
    public static Object ipc$super(SelvodorDatatypeFactory factory, String methodName, Object... args) {
        try {
            // Dispatch is by the hash code of the method name, covering only the two delegated
            // creators. Any other name raises InstantReloadException, which the catch rethrows
            // unchanged.
            switch (methodName.hashCode()) {
                case -216564422:
                    return factory.super$createPageConfig();
                case 236941762:
                    return factory.super$createAttributeConfig();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/reslocator/SelvodorDatatypeFactory"));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow$(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private instance helpers are needed because the static ipc$super cannot use super on the
     * factory it receives. These calls bypass this class's overrides.
     */
    private IPageConfig super$createPageConfig() {
        return super.createPageConfig();
    }

    private IAttributeConfig super$createAttributeConfig() {
        return super.createAttributeConfig();
    }
}
