/*
 * Lazily created singleton that holds a StyleProvider and an ActionBarProvider. Each getter
 * returns whatever is stored, which is null until assigned.
 */
package com.taobao.selvodor.skin;

public class SkinManager {
    private static SkinManager instance;
    private StyleProvider styleProvider;
    private ActionBarProvider actionBarProvider;

    /**
     * The second null check, inside the lock, keeps two threads that both saw null from creating
     * two instances.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }
    public StyleProvider getStyleProvider() {
        return styleProvider;
    }

    public ActionBarProvider getActionBarProvider(){
        return actionBarProvider;
    }
    public void setActionBarProvider(ActionBarProvider actionBarProvider){
        this.actionBarProvider = actionBarProvider;
    }
}
