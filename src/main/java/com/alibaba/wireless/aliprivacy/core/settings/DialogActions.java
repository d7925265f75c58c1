/*
 * Callback pair for a settings or dialog step; both outcomes carry an Intent, and failure also
 * carries the exception.
 */
package com.alibaba.wireless.aliprivacy.core.settings;

import android.content.Intent;

public interface DialogActions {

    void onSuccess(Intent intent);

    void onError(Exception e, Intent intent);

}
