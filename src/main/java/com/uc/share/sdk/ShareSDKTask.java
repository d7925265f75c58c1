/*
 * A named share operation started through runTask, declared Serializable.
 */
package com.uc.share.sdk;

import java.io.Serializable;

public interface ShareSDKTask extends Serializable {

    String taskName();

    void runTask();
}
