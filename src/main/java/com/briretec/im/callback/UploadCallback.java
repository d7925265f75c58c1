/*
 * Abstract callback receiving a resulting AHIMMessage on success, a progress value as a double, or
 * an AHIMError.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

public abstract class UploadCallback {

    public abstract void OnSuccess(AHIMMessage content);
    public abstract void OnProgress(double progress);
    public abstract void OnFailure(AHIMError error);

}
