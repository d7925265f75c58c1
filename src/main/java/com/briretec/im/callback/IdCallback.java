/*
 * Abstract callback whose success and error methods both carry a string id.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;

public abstract class IdCallback {
    public abstract void onSuccess(String id);
    public abstract void onError(String id, AHIMError error);
}
