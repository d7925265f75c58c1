/*
 * Loads the owner's messages from rangeStart to rangeStart + rangeSize; start 40 and size 20 pass
 * 40 and 60.
 */
package com.briretec.imuikit.component;

class ScrollUpdateTask implements Runnable {
    final ChatListComponent owner;

    ScrollUpdateTask(ChatListComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.getMessageManager().loadRange(owner.rangeStart, owner.rangeStart + owner.rangeSize);
    }
}
