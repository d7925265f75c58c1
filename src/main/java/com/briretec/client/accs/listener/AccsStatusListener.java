/*
 * Base status listener whose callback ignores the status code unless a subclass overrides it.
 */
package com.briretec.client.accs.listener;

public abstract class AccsStatusListener {
    public void onStatusChanged(int status) {
    }
}
