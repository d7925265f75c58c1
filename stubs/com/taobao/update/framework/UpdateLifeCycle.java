// Stand-in for the update SDK's app lifecycle hook: an update module (CmdAction, DataSourceLifeCycle)
// overrides what it acts on when the app goes to the foreground or the background, or exits.
package com.taobao.update.framework;

public abstract class UpdateLifeCycle {
    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onExit() {
    }
}
