/*
 * Abstract callback with a no-argument completion method and an AHIMError failure method.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;

public abstract class LogoutCallback {
    public abstract void onComplete();
    public abstract void onError(AHIMError error);
}
