/*
 * Supplies the resource locator with this package's collaborators: an IntentBuilder, a
 * UriProcessor, a ResourceProcessor and a SelvodorDatatypeFactory. Each one is created on first
 * request and reused for the life of the Proxy. Page lookups pull the IAppConfig out of the
 * factory, which works only after getDatatypeFactory has created the factory and the factory has
 * built an app config. The new-task flag set here is copied into the ResourceProcessor when that
 * processor is first created.
 */
package com.taobao.selvodor.reslocator;

import android.content.Context;

import com.alibaba.android.resourcelocator.BaseProxy;
import com.alibaba.android.resourcelocator.IDatatypeFactory;
import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class Proxy extends BaseProxy {

    public static transient IpChange $ipChange;

    private IIntentBuilder intentBuilder;
    private IUriProcessor uriProcessor;
    private IResourceProcessor resourceProcessor;
    private SelvodorDatatypeFactory datatypeFactory;
    private IAppConfig appConfig;

    private Context context;

    /**
     * Read only when the ResourceProcessor is built, so setFlagNewTask must come before the first
     * getResourceProcessor call to take effect.
     */
    private boolean flagNewTask;

    public Proxy(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public IIntentBuilder getIntentBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IIntentBuilder) ipChange.ipc$dispatch("getIntentBuilder.()Lcom/alibaba/android/resourcelocator/IIntentBuilder;",
                    new Object[]{this});
        }
        intentBuilder = intentBuilder != null ? intentBuilder : (new IntentBuilder());
        return intentBuilder;
    }

    @Override
    public IUriProcessor getUriProcessor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IUriProcessor) ipChange.ipc$dispatch("getUriProcessor.()Lcom/alibaba/android/resourcelocator/IUriProcessor;",
                    new Object[]{this});
        }
        uriProcessor = uriProcessor != null ? uriProcessor : (new UriProcessor());
        return uriProcessor;
    }

    @Override
    public IResourceProcessor getResourceProcessor(int resType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IResourceProcessor) ipChange.ipc$dispatch("getResourceProcessor.(I)Lcom/alibaba/android/resourcelocator/IResourceProcessor;",
                    new Object[]{this, resType});
        }
        // resType is ignored: every resource type gets the same cached processor, carrying the
        // context and flag captured at its first creation.
        resourceProcessor = resourceProcessor != null ? resourceProcessor : (new ResourceProcessor(context, flagNewTask));
        return resourceProcessor;
    }

    @Override
    public IDatatypeFactory getDatatypeFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IDatatypeFactory) ipChange.ipc$dispatch("getDatatypeFactory.()Lcom/alibaba/android/resourcelocator/IDatatypeFactory;",
                    new Object[]{this});
        }
        datatypeFactory =  (null != datatypeFactory) ? datatypeFactory : new SelvodorDatatypeFactory();
        return datatypeFactory;
    }

    /**
     * 设置是否新启动一个Task
     * @param flag
     */
    public void setFlagNewTask(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFlagNewTask.(Z)V",
                    new Object[]{this, flag});
            return;
        }
        this.flagNewTask = flag;
    }

    /**
     * 根据Activity/Fragment的类名获取在ResLoc中的名字
     * @param clazzName
     * @return
     */
    public String getPageName(String clazzName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageName.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, clazzName});
        }
        String result = null;
        // The config is fetched once and cached. If the factory has not run createAppConfig yet,
        // it returns null and the fetch is retried on the next call. Once a config is cached, a
        // newer one from the factory is not picked up.
        if (null == appConfig && null != datatypeFactory) {
            this.appConfig = datatypeFactory.getAppConfig();
        }

        if (null == this.appConfig) {
            return result;
        }

        result = appConfig.getPageName(clazzName);
        return result;
    }

    /**
     * 根据在ResLoc中标识某一Activity的名字获取其信息PageConfig
     * @param pageName
     * @return
     */
    public IPageConfig getPageConfig(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IPageConfig) ipChange.ipc$dispatch("getPageConfig.(Ljava/lang/String;)Lcom/alibaba/android/resourcelocator/datatype/IPageConfig;",
                    new Object[]{this, pageName});
        }
        IPageConfig result = null;
        if (null == appConfig && null != datatypeFactory) {
            appConfig = datatypeFactory.getAppConfig();
        }
        // Null when no app config is available yet.
        result = appConfig != null ? appConfig.getPage(pageName) : null;
        return result;
    }

    /**
     * 获取所有Activity或Fragment的信息
     * @return
     */
    public Map<String, IPageConfig> getPageConfigMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, IPageConfig>) ipChange.ipc$dispatch("getPageConfigMap.()Ljava/util/Map;",
                    new Object[]{this});
        }
        Map<String, IPageConfig> result = null;
        // Unlike the two lookups above, this does not pull the config from the factory. It returns
        // null until getPageName or getPageConfig has cached an AppConfig, and any other
        // IAppConfig implementation also yields null.
        if (appConfig instanceof AppConfig) {
            result = ((AppConfig) appConfig).getPageMap();
        }
        return result;
    }

}
