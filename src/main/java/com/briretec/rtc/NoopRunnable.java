/*
 * Runnable that does nothing, for callbacks that need no action.
 */
package com.briretec.rtc;

final class NoopRunnable implements Runnable {
    @Override
    public void run() {

    }
}
