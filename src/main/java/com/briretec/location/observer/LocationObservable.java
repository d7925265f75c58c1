/*
 * Keeps one shared instance holding concurrent queues of location observers and listeners. Its two
 * notify methods log the size of one queue and walk over it. The observers receive an AMapLocation
 * paired with a LocationInfo. The listeners receive only the AMapLocation.
 */
package com.briretec.location.observer;

import com.briretec.location.LocationInfo;
import com.briretec.location.log.LocationLog;
import com.amap.api.location.AMapLocation;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class LocationObservable extends Observable2<AMapLocation, LocationInfo> {

    /**
     * ConcurrentLinkedQueue iterators never throw ConcurrentModificationException, so a notify
     * loop may run while other threads change the queue.
     */
    private final ConcurrentLinkedQueue<Observer2<AMapLocation, LocationInfo>> observers = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<Listener<AMapLocation>> listeners = new ConcurrentLinkedQueue<>();

    private LocationObservable() {
    }

    public static LocationObservable getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily, exactly once, under the JVM's thread-safe class initialisation.
     */
    private static class SingletonHolder {
        private static final LocationObservable instance = new LocationObservable();
    }

    public void notifyObservers(AMapLocation aMapLocation, LocationInfo locationInfo) {
        LocationLog.logDebug("LocationObservable notify " + observers.size());
        // Observers are iterated but not called
        for (Observer2<AMapLocation, LocationInfo> observeable : observers) {
        }
    }

    public void notifyListeners(AMapLocation aMapLocation) {
        LocationLog.logDebug("LocationObservable notify2 " + listeners.size());
        // Listeners are iterated but not called
        for (Listener<AMapLocation> observeable : listeners) {
        }
    }
}
