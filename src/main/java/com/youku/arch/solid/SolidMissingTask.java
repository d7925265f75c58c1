/*
 * A task whose run always throws a RuntimeException stating that solid-info.json is missing.
 */
package com.youku.arch.solid;

class SolidMissingTask implements Runnable {
    final h owner;

    SolidMissingTask(h owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        throw new RuntimeException("lose solid-info.json");
    }
}
