/*
 * Abstract callback receiving a string result, a completion signal, or an AHIMError failure.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;

public abstract class ActionCallback {
    public abstract void onResult(String result);
    public abstract void onComplete();
    public abstract void onError(AHIMError error);
}
