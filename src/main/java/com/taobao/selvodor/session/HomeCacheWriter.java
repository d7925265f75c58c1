/*
 * Runnable that stores the given string through HomeCache.writeHomeData when the cache's executor
 * runs it.
 */
package com.taobao.selvodor.session;

class HomeCacheWriter implements Runnable {
    final HomeCache owner;
    final String data;

    HomeCacheWriter(HomeCache owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.writeHomeData(data);
    }
}
