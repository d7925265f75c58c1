/*
 * Runnable that notifies completion by iterating the listeners collection reached through the
 * AuthListener's owner. It calls onComplete on each ActionCallback in iteration order.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.ActionCallback;

import java.util.Iterator;

class ListenerNotifyTask implements Runnable {

    final AuthListener owner;

    ListenerNotifyTask(AuthListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        for (Iterator iterator = owner.owner.listeners.iterator(); iterator.hasNext();) {
            ActionCallback callBack = (ActionCallback) iterator.next();
            callBack.onComplete();
        }
    }
}
