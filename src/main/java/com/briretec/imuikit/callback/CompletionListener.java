/*
 * Callback with a single no-argument method signalling completion.
 */
package com.briretec.imuikit.callback;

public interface CompletionListener {
    void onComplete();
}
