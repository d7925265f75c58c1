package com.briretec.im.dc;

import java.util.Map;

/**
 * Defers a queryMessages call with its parameter map until the task is run.
 */
class PutMapTask implements MessageManager.Task {
    final MessageManager owner;
    final Map map;

    PutMapTask(MessageManager owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public void run() {
        owner.queryMessages(map);
    }
}
