/*
 * Abstract callback delivering an AHIMServiceProvider as its result, or an AHIMError on failure.
 */
package com.briretec.im.callback;

import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMError;

public abstract class ResultCallback {
    public abstract void onResult(AHIMServiceProvider res);
    public abstract void onError(AHIMError error);
}
