/*
 * Start and stop hooks, kept apart from LifecycleCallback's resume and pause pair.
 */
package com.briretec.imuikit.chat;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
