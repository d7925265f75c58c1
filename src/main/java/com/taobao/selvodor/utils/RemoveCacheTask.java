/*
 * A Runnable that removes one key through the owner's shared editor and commits synchronously on
 * its own thread.
 */
package com.taobao.selvodor.utils;

class RemoveCacheTask implements Runnable {

    final CacheHelper owner;
    final String key;

    RemoveCacheTask(CacheHelper owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        owner.editor.remove(key);
        owner.editor.commit();
    }
}
