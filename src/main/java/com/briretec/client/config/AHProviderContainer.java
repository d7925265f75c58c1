/*
 * A process-wide registry that maps an interface class to the implementation the host app
 * registers for it. Helpers in this library look providers up by class and fall back to a default
 * when none is present.
 */
package com.briretec.client.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 一些通用的业务功能会依赖一些providers 实现相关功能，providers由于属于应用层，所以本 lib 只定义接口
 * 具体的实现只能由外部提供，在外部工程中注册到本container中，供给lib相关功能直接使用
 *
 */
public class AHProviderContainer {
    public static transient IpChange $ipChange;
    private static AHProviderContainer instance;
    /**
     * Keyed by the exact Class passed to register, so get must use the same class, for example
     * IUTProvider.class, not the implementation's own class.
     */
    private Map<Class, Object> mAdapters = new HashMap<Class, Object>();

    private AHProviderContainer() {

    }

    public static AHProviderContainer getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHProviderContainer) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/client/config/AHProviderContainer;", new Object[0]);
        }
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (AHProviderContainer.class) {
                if (instance == null) {
                    instance = new AHProviderContainer();
                }
            }
        }

        return instance;
    }

    public <T> void register(Class<? super T> clazz, T repository) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, clazz, repository});
            return;
        }
        Object object = mAdapters.get(clazz);
        // The first registration wins: a second register for the same class is ignored, unless the
        // stored value was null.
        if (object == null) {
            mAdapters.put(clazz, repository);
        }
    }

    public <T> T get(Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("get.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, clazz});
        }
        Object obj = mAdapters.get(clazz);
        return obj == null ? null : (T) obj;
    }

}
