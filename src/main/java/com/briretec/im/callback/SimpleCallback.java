/*
 * Abstract callback with capitalized OnSuccess and OnFailure methods, the latter taking an
 * AHIMError.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;

public abstract class SimpleCallback {
    public abstract void OnSuccess();
    public abstract void OnFailure(AHIMError error);
}
