/*
 * Interface for a plain completion signal or an AHIMError failure.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;

public interface Completion {
    void onComplete();
    void onError(AHIMError error);
}
