/*
 * Fans web page lifecycle events out to a list of PageLifecycleCallbacks listeners through one
 * shared instance. Each of the three overridden hooks returns early when the list is empty, then
 * walks it while holding the list's lock and skips null entries. Any exception from one listener
 * is caught, printed and logged, so the remaining listeners still run. Because the manager is
 * itself a PageLifecycleCallbacks, it can be handed to code that expects a single listener.
 */
package com.briretec.client.webview.lifecycle;

import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

public class LifecycleCallbacksMgr extends PageLifecycleCallbacks {

    /**
     * Shared by all dispatch methods, which iterate while holding this list's monitor; any code
     * that changes the list should lock the same object so it cannot change mid-dispatch.
     */
    private final ArrayList<PageLifecycleCallbacks> callbacks = new ArrayList<>();

    private LifecycleCallbacksMgr() {}

    /**
     * The Holder class is initialized on the first call, so the instance is created lazily and
     * once by class initialization.
     */
    public static LifecycleCallbacksMgr getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onPageStarted(String url) {
        // The size check runs before taking the lock, so an empty list costs no locking.
        if (callbacks == null || callbacks.size() <= 0) {
            return;
        }
        synchronized (this.callbacks) {
            for (PageLifecycleCallbacks callback : callbacks) {
                if (callback != null) {
                    try {
                        callback.onPageStarted(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogFacade.error("WebPageLifeCycleCallbacksMgr", "onPageStarted error:" + e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (callbacks == null || callbacks.size() <= 0) {
            return;
        }
        synchronized (this.callbacks) {
            for (PageLifecycleCallbacks callback : callbacks) {
                if (callback != null) {
                    try {
                        callback.onPageFinished(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogFacade.error("WebPageLifeCycleCallbacksMgr", "onPageFinished error:" + e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (callbacks == null || callbacks.size() <= 0) {
            return;
        }
        synchronized (this.callbacks) {
            for (PageLifecycleCallbacks callback : callbacks) {
                if (callback != null) {
                    try {
                        callback.onReceivedError(errorCode, description, failingUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogFacade.error("WebPageLifeCycleCallbacksMgr", "onPageStarted error:" + e.toString());
                    }
                }
            }
        }
    }

    static class Holder {
        static LifecycleCallbacksMgr INSTANCE =  new LifecycleCallbacksMgr();
    }

}
