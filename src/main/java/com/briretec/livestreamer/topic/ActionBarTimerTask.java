/*
 * Timer callback that LiveActionBarWrapper passes to its repeating HandlerTimer; it holds a
 * reference back to that wrapper.
 */
package com.briretec.livestreamer.topic;

class ActionBarTimerTask implements Runnable {
    final LiveActionBarWrapper owner;
    ActionBarTimerTask(LiveActionBarWrapper owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
    }
}
