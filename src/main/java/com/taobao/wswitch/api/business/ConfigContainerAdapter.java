/*
 * Singleton Observable that links callers to the config center service and tells its observers
 * when configuration changes. A broadcast receiver inner class watches for one action and, on a
 * match, starts the async task with false, which calls notifyRegisteredObservers on a background
 * thread. The same task started with true looks up the service into the shared volatile field, and
 * removes the shared init lock entry when that lookup leaves the field null. Each of the three
 * working methods first hands the call to its class's static $ipChange hook when one is set, and
 * runs its own body only otherwise.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.service.Services;
import com.taobao.wswitch.api.constant.ConfigAdapterConstant;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.api.util.StringUtils;

import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 多环境配置中心Android适配器
 */
public class ConfigContainerAdapter extends Observable {

    /**
     * When set, calls to notifyRegisteredObservers go to this hook with a descriptor string and an
     * array holding the receiver, instead of running the method's own body.
     */
    public static transient IpChange $ipChange;

    //////////////////////////////////// ************* 单例区域 ************* //////////////////////////////////////

    private static class ConfigContainerAdapterInstanceHolder {
        /**
         * Created once, when the JVM first initializes this holder class, so the single instance
         * needs no explicit locking.
         */
        private static ConfigContainerAdapter instance = new ConfigContainerAdapter();
    }

    /**
     * 私有化构造函数
     */
    private ConfigContainerAdapter() {

    }


    ////////////////////////////////////// ************* 常量区域 ************* //////////////////////////////////////

    /**
     * 配置中心服务对象
     */
    private static volatile IConfigCenterService configCenterService = null;

    /**
     * 待初始化的groupName队列
     */
    private static final BlockingQueue<String> WAIT_INIT_GROUP_NAMES = new LinkedBlockingQueue<String>(ConfigAdapterConstant.WAIT_INIT_GROUP_NAMES_CAPACITY);

    /**
     * 初始化锁Map
     */
    private static final ConcurrentHashMap<String, Object> INIT_LOCK_MAP = new ConcurrentHashMap<String, Object>();

    /**
     * 上下文引用
     */
    private static Context context;

    //////////////////////////////////// ************* 业务方法区域 ************* //////////////////////////////////////


    /**
     * 通知所有向服务注册的监听者，在比如配置更新的情况下
     */
    private void notifyRegisteredObservers() {
        IpChange ipChange = ConfigContainerAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyRegisteredObservers.()V", new Object[]{this});
        } else {
            // Observable.notifyObservers does nothing unless the changed flag is set, so
            // setChanged must come first; notifyObservers then clears the flag and calls each
            // observer's update with a null argument.
            this.setChanged();
            this.notifyObservers();
        }
    }

    //////////////////////////////////// ************* 业务模块 ************* //////////////////////////////////////
    /**
     * 监听消息的接收器
     */
    public class ConfigContainertDefaultReceiver extends BroadcastReceiver {

        /**
         * Action this receiver reacts to; it is compared ignoring case, and a blank or missing
         * intent action never matches.
         */
        private String iActionName;

        public static transient IpChange $ipChange;

        /**
         * Only matching broadcasts get through: a null intent, a blank action or a different
         * action leaves observers untouched. The refresh runs in an AsyncTask, so observer
         * callbacks happen on a worker thread rather than the one that delivered the broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = ConfigContainertDefaultReceiver.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else {
                LogUtil.Logi(ConfigAdapterConstant.TAG, "ConfigContainertDefaultReceiver onReceive");
                if (intent != null) {
                    String action = intent.getAction();
                    LogUtil.Logi(ConfigAdapterConstant.TAG, "action : " + action);
                    if (!StringUtils.isBlank(action) && action.equalsIgnoreCase(iActionName)) {
                        // false selects the notify branch of the task, not the service lookup.
                        new initServiceAsyncTask().execute(false);
                    }
                }
            }
        }
    }

    /**
     * 初始化服务（参数为true）或通知配置更新（参数为false）的异步任务
     */
    public class initServiceAsyncTask extends AsyncTask<Boolean, Void, Void> {
        /**
         * An inner class, so an adapter instance is needed to create it; that lets it call the
         * enclosing adapter's notifyRegisteredObservers.
         */
        public static transient IpChange $ipChange;

        /**
         * Reads only params[0]: true looks up the config center service and false notifies
         * observers. An empty array or a null first element throws inside the outer try and is
         * only logged. The task returns null in every case.
         */
        @Override
        public Void doInBackground(Boolean... params) {
            IpChange ipChange = initServiceAsyncTask.$ipChange;
            if (ipChange != null) {
                return (Void) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Boolean;)Ljava/lang/Void;", new Object[]{this, params});
            } else {
                try {
                    boolean isInit = (boolean) params[0];
                    if (isInit) {
                        try {
                            // Stored in the volatile static so that threads other than this
                            // background one see the service once it has been looked up.
                            configCenterService = Services.get(context, IConfigCenterService.class);
                        } catch (Throwable e) {
                            LogUtil.Loge(ConfigAdapterConstant.TAG, "[doInBackground]ConfigContainerAdapter init service failed" + e.getMessage());
                        } finally {
                            // Runs after both a successful and a failed lookup; while the field is
                            // still null, the lock key is removed from INIT_LOCK_MAP, so the map
                            // no longer holds that key.
                            if (configCenterService == null) {
                                INIT_LOCK_MAP.remove(ConfigAdapterConstant.SERVICE_INIT_LOCK_KEY);
                            }
                        }
                    } else {
                        // 执行刷新服务监听
                        try {
                            // An exception thrown by one observer's update stops notification of
                            // the observers after it, and is logged here as a warning instead of
                            // reaching the outer handler.
                            notifyRegisteredObservers();
                        } catch (Throwable t) {
                            LogUtil.Logw(ConfigAdapterConstant.TAG, "[doInBackground] notifyRegisteredObservers error.---" + t.getMessage());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.Loge(ConfigAdapterConstant.TAG, "[doInBackground]  initService execute error ---" + e.getMessage());
                }
                return null;
            }
        }
    }
}
