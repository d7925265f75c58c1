/*
 * Forwards the helper's outcome to the PermissionRequester's own callback and updates its shared
 * requesting flag: a result clears the flag, while a denial leaves it set so a later
 * PermissionRequester.onResume can still report success.
 */
package com.briretec.video.framework.util.system.permission;

class PermissionCallbackAdapter implements PermissionHelper.PermissionCallback {
    final PermissionRequester requester;

    PermissionCallbackAdapter(PermissionRequester permissionRequester) {
        this.requester = permissionRequester;
    }

    @Override
    public void onResult(boolean success) {
        this.requester.requesting = false;
        if (this.requester.callback != null) {
            this.requester.callback.onResult(success);
        }
    }

    @Override
    public void onDenied() {
        if (this.requester.callback != null) {
            this.requester.callback.onDenied();
        }
        this.requester.requesting = true;
    }
}
