/*
 * Tries to load the owner's range from rangeStart to rangeStart + rangeSize around
 * initialMessageId, and locates that message instead when the load returns false.
 */
package com.briretec.imuikit.component;

class PendingUpdateTask implements Runnable {
    final ChatListComponent owner;

    PendingUpdateTask(ChatListComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.getMessageManager().tryLoadRange(owner.initialMessageId, owner.rangeStart,
                owner.rangeStart + owner.rangeSize)) {
            owner.locateMessage(owner.initialMessageId, owner.initialFlag);
        }
    }
}
