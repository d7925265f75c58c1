/*
 * Hook that receives a Context the first time ShareRouteHandler sees a share dialog route.
 */
package com.briretec.share.core;

import android.content.Context;

public interface ShareDialogOpenListener {
    void onDialogOpen(Context context);
}
