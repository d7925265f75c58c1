/*
 * Runs the group page's conversation refresh when executed, adapting it to the Runnable interface.
 */
package com.briretec.lights.activity;

class GroupRefreshRunnable implements Runnable {
    final LightsGroupActivity activity;
    GroupRefreshRunnable(LightsGroupActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.refreshConversation();
    }
}
