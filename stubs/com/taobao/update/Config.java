// Stand-in for the update SDK's settings, filled in by the app before init.
package com.taobao.update;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Config {
    /** Activities over which no update dialog is shown. */
    public static List<String> blackDialogActivity = new ArrayList<>();

    public final Application application;
    public String ttid;
    public String group;
    public String appName;
    public int logoResourceId;
    public boolean autoStart;
    public long delayedStartTime;
    public boolean popDialogBeforeInstall;
    public boolean enabledSoLoader;
    public boolean foregroundRequest;
    /** Class of the app's confirm dialog (a com.taobao.update.b.e), made when an update needs a choice. */
    public Class<?> uiConfirmClass;

    public Config(Application application) {
        this.application = application;
    }
}
