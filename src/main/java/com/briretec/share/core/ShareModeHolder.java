/*
 * Process-wide observable holding a share mode string that starts as "normal"; each setMode marks
 * the state changed and notifies observers, even when the value is unchanged.
 */
package com.briretec.share.core;

import java.util.Observable;

public class ShareModeHolder extends Observable {

    private String mode = "normal";

    private ShareModeHolder() {
    }

    public static ShareModeHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void setMode(String newMode) {
        mode = newMode;
        setChanged();
        notifyObservers();
    }

    public String getMode() {
        return mode;
    }

    private static class SingletonHolder {
        static ShareModeHolder instance = new ShareModeHolder();
    }


}
