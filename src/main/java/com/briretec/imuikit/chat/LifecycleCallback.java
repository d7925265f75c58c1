/*
 * Resume and pause hooks that an implementer receives as public methods.
 */
package com.briretec.imuikit.chat;

public interface LifecycleCallback {

    public void onResume();

    public void onPause();
}
