/*
 * Two-way outcome callback: success, or failure carrying an AHIMError.
 */
package com.briretec.him.conv;

import com.briretec.im.model.AHIMError;

public interface ConvSyncCallback {

    void onSuccess();

    void onFailure(AHIMError error);

}
