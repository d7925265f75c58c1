/*
 * Process-wide singleton holding the Application, which is set once by init. It also reports
 * whether the app was built debuggable.
 */
package com.briretec.client.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class AppContext {

    Application application;
    public AppContext(){
    }

    private static class SingletonHolder{
        private static AppContext instance = new AppContext();
    }

    public static AppContext getInstance(){
        return SingletonHolder.instance;
    }

    public void init(Application implApplication){
        // The first non-null application wins, and later calls are ignored.
        if(isInitialized()){
            return;
        }
        application = implApplication;
    }

    public boolean isInitialized() {
        return application != null;
    }

    public Application getApplication(){
        return isInitialized() ? application : null;
    }

    /**
     * Returns false when no application is set, or when reading the flags throws, since the
     * exception is swallowed.
     */
    public Boolean isDebuggable(){
        Boolean debuggable = false;
        if (getApplication() != null) {
            try {
                debuggable = (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (final Exception ex) {
            }
        }
        return debuggable;
    }
}
