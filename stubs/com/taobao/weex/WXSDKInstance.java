// Stand-in for Weex's WXSDKInstance (com.taobao.weex): one page and its modules. The page's calls
// into a module go through callModuleMethod, which finds the module's @JSMethod by name; global
// events the host fires go to the listeners of the page.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {

    public interface GlobalEventListener {
        void onGlobalEvent(String eventName, Map<String, Object> data);
    }

    private final Context context;
    private String bundleUrl;
    private final Map<String, WXModule> moduleInstances = new HashMap<>();
    private final List<GlobalEventListener> globalEventListeners = new ArrayList<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public void addGlobalEventListener(GlobalEventListener listener) {
        globalEventListeners.add(listener);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> data) {
        for (GlobalEventListener listener : new ArrayList<>(globalEventListeners)) {
            listener.onGlobalEvent(eventName, data);
        }
    }

    /** The page calls module.method(args); false when no such module or @JSMethod exists. */
    public boolean callModuleMethod(String moduleName, String methodName, Object... args) throws Exception {
        WXModule module = moduleInstances.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> c = WXSDKEngine.getModuleClass(moduleName);
            if (c == null) {
                return false;
            }
            module = c.newInstance();
            module.mWXSDKInstance = this;
            moduleInstances.put(moduleName, module);
        }
        for (Method m : module.getClass().getMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            if (js == null) {
                continue;
            }
            String name = "_".equals(js.alias()) ? m.getName() : js.alias();
            if (name.equals(methodName) && m.getParameterTypes().length == args.length) {
                // Runs the method at once on the calling thread and ignores the annotation's
                // uiThread setting, unlike Weex, which posts a method marked uiThread to the main
                // thread before running it.
                m.invoke(module, args);
                return true;
            }
        }
        return false;
    }

    public void onActivityDestroy() {
        for (WXModule module : moduleInstances.values()) {
            module.onActivityDestroy();
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        moduleInstances.clear();
    }
}
