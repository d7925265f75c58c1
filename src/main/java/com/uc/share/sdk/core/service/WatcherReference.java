/*
 * Weak handle to a registered watcher, so registration does not keep the watcher alive. Equality
 * and hashing are designed for use inside the HashSet values of ShareWatchers.
 */
package com.uc.share.sdk.core.service;

import java.lang.ref.WeakReference;

class WatcherReference {
    private int watcherHash;
    private WeakReference<Object> watcherRef;

    WatcherReference(Object watcher){
        // The hash is taken once at construction, so the entry keeps its HashSet bucket after the
        // referent is collected.
        watcherHash = watcher.hashCode();
        watcherRef = new WeakReference<>(watcher);
    }

    public Object getWatcher(){
        if(watcherRef != null){
            return watcherRef.get();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof WatcherReference){
            WatcherReference other = (WatcherReference)o;
            if(this.watcherHash != other.watcherHash) return false;
            Object thisWatcher = this.getWatcher();
            Object otherWatcher = other.getWatcher();
            // Two cleared references are never equal, so dead entries do not match each other or
            // new registrations.
            if(thisWatcher == null && otherWatcher == null) return false;
            if(thisWatcher == otherWatcher) return true;
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.watcherHash;
    }
}
