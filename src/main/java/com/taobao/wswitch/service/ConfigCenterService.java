/*
 * An Android bound service that hands clients one IConfigCenterService binder, whose methods pass
 * each call on to the ConfigContainer singleton. Where the container needs a context, the methods
 * give it the application context. Clients bind, receive mccsBinder from onBind, then set up
 * groups with init or initialize before reading single values with getConfig or a whole group as
 * JSON with getConfigContent. Every method first checks its static $ipChange hook. When the hook
 * holds an object, the call goes to it by method signature and the normal body is skipped.
 * ipc$super lets that hook reach the Service superclass implementations.
 */
package com.taobao.wswitch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.util.StringUtils;

public class ConfigCenterService extends Service {
    /**
     * Hook shared by all instances of the class; while it is null each method runs its own body.
     */
    public static transient IpChange $ipChange;

    public ConfigCenterService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        // Every client gets the same binder object, which is built once per service instance when
        // its fields are initialized.
        return ipChange instanceof IpChange ? (IBinder)ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent}) : this.mccsBinder;
    }

    /**
     * Calls from several clients can arrive on binder threads at the same time and go straight to
     * the shared ConfigContainer singleton.
     */
    private final IConfigCenterService.Stub mccsBinder = new IConfigCenterService.Stub() {
        // The anonymous Stub has its own hook, separate from the outer class's $ipChange.
        public static transient IpChange $ipChange;

        @Override
        @Deprecated
        public void init(String appKey, String deviceId, String appVersion, boolean isPrd, String[] groupNames) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // isPrd is boxed because dispatch takes its arguments as an Object array.
                ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z[Ljava/lang/String;)V", new Object[]{this, appKey, deviceId, appVersion, new Boolean(isPrd), groupNames});
            } else {
                // Passes the application context rather than the Service itself, together with app
                // key, device id, app version, the environment flag and the group list.
                ConfigContainer.getInstance().init(appKey, deviceId, appVersion, getApplicationContext(), isPrd, groupNames);
            }
        }

        @Override
        public void addExtraGroup(String appKey, String groupName, boolean isBusiApp) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("addExtraGroup.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, appKey, groupName, new Boolean(isBusiApp)});
            } else {
                ConfigContainer.getInstance().addExtraGroup(appKey, groupName, isBusiApp);
            }
        }

        @Override
        public String getConfigRecommend(String libVersion, String groupName, String key, String defaultValue) throws RemoteException {
            IpChange ipChange = $ipChange;
            // Despite the name, this goes to the four-argument getConfig overload, with libVersion
            // as its first argument.
            return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getConfigRecommend.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, libVersion, groupName, key, defaultValue}) : ConfigContainer.getInstance().getConfig(libVersion, groupName, key, defaultValue);
        }

        @Override
        public String getConfig(String groupName, String key, String defaultVal) throws RemoteException {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, groupName, key, defaultVal}) : ConfigContainer.getInstance().getConfig(groupName, key, defaultVal);
        }

        @Override
        public String getConfigContent(String groupName) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("getConfigContent.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, groupName});
            }
            // A blank group name returns null without touching the container. The same null comes
            // back when the group has no Config, so callers cannot tell the two cases apart.
            if (StringUtils.isBlank(groupName)) {
                return null;
            }
            Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
            // The Config is turned into a String with fastjson so it can cross the binder; callers
            // must parse it back themselves.
            return config == null ? null : JSON.toJSONString(config);
        }

        @Override
        public void addIntentActionGroupNames(String[] groupNames) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("addIntentActionGroupNames.([Ljava/lang/String;)V", new Object[]{this, groupNames});
            } else {
                // Registers group names for intent-action mapping; getIntentActionNameByGroupName
                // is the lookup side of the same data.
                ConfigContainer.getInstance().addIntentActionNameMapping(groupNames);
            }
        }

        @Override
        public String getIntentActionNameByGroupName(String groupName) throws RemoteException {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getIntentActionNameByGroupName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, groupName}) : ConfigContainer.getInstance().getIntentActionName(groupName);
        }

        @Override
        public String getConfigContentRecommand(String libVersion, String groupName) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("getConfigContentRecommand.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, libVersion, groupName});
            }
            if (StringUtils.isBlank(groupName)) {
                return null;
            }
            // Works like getConfigContent, except the container also uses libVersion when
            // selecting the Config.
            Config config = ConfigContainer.getInstance().getConfigByGroupName(libVersion, groupName);
            return config == null ? null : JSON.toJSONString(config);
        }

        @Override
        public void initialize(String[] groupNames) throws RemoteException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("initialize.([Ljava/lang/String;)V", new Object[]{this, groupNames});
            } else {
                // Takes only group names plus the application context, unlike init, which also
                // passes app key, device id, version and environment flag.
                ConfigContainer.getInstance().initialize(getApplicationContext(), groupNames);
            }
        }
    };

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // The lifecycle overrides add nothing beyond the hook check before calling the Service
            // implementation.
            super.onDestroy();
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("onUnbind.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue() : super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRebind.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            super.onRebind(intent);
        }
    }

    // Dispatches super calls by the hash code of the method name.
    public static Object ipc$super(ConfigCenterService service, String name, Object... args) {
        // Recognizes three method names, each matched to one of the super$ helpers below. The void
        // helpers return null and onUnbind returns its boolean boxed. Any other name raises
        // InstantReloadException carrying the name and its hash.
        try {
            Boolean result;
            switch (name.hashCode()) {
                case -1504501726:
                    service.super$onDestroy();
                    result = null;
                    break;
                case 653070963:
                    service.super$onRebind((Intent) args[0]);
                    result = null;
                    break;
                case 1256323805:
                    result = new Boolean(service.super$onUnbind((Intent) args[0]));
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/wswitch/service/ConfigCenterService"));
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow$ lets checked exceptions from the helpers escape unwrapped even though this
            // method declares none.
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges to Service's own implementations; within this class they are reached through
     * ipc$super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private boolean super$onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
