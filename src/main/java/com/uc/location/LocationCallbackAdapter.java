/*
 * Implements LocationCallback with no behaviour, only keeping the LocationPlugin that created it.
 */
package com.uc.location;

class LocationCallbackAdapter implements LocationCallback {

    final LocationPlugin plugin;

    LocationCallbackAdapter(LocationPlugin plugin) {
        this.plugin = plugin;
    }
}
