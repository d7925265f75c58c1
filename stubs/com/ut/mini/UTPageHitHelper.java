// Stand-in for the user-tracking analytics SDK's page bookkeeping: remembers the page on screen.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();
    private String currentPageName;
    private Object currentPage;
    private String lastCacheKeySpmUrl;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    synchronized void pageAppear(Object page, String pageName) {
        currentPage = page;
        currentPageName = pageName != null ? pageName : page.getClass().getSimpleName();
    }

    synchronized void pageDisAppear(Object page) {
        if (page == currentPage) {
            currentPage = null;
        }
    }

    public synchronized String getCurrentPageName() {
        return currentPageName;
    }

    public synchronized String getLastCacheKeySpmUrl() {
        return lastCacheKeySpmUrl;
    }
}
