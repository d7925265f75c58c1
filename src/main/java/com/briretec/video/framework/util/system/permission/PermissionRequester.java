/*
 * Drives PermissionHelper for a screen that forwards its onResume and permission-result callbacks
 * here. request marks a request as in progress and routes the helper's outcome through
 * PermissionCallbackAdapter to the caller's callback.
 */
package com.briretec.video.framework.util.system.permission;

import android.app.Activity;

public class PermissionRequester {
    private PermissionHelper permissionHelper;
    private String tag;
    private Activity activity;
    private PermissionGroup group;
    /**
     * Package-private so PermissionCallbackAdapter can clear it on a result and set it on a
     * denial.
     */
    boolean requesting = false;
    RequestResultCallback callback;
    private boolean firstCheck = true;

    public interface RequestResultCallback {
        void onResult(boolean success);
        void onDenied();
    }

    public PermissionRequester(Activity activity, String tag, RequestResultCallback callback) {
        this.tag = tag;
        this.activity = activity;
        this.callback = callback;
        this.permissionHelper = new PermissionHelper(this.activity);
    }

    public void request(PermissionGroup group) {
        this.requesting = true;
        this.group = group;
        this.permissionHelper.requestPermissions(group, new PermissionCallbackAdapter(this));
    }

    public void onResume() {
        // The first onResume only clears firstCheck. Later resumes report success once, when a
        // request is still marked in progress and the group needs no request, then clear group and
        // requesting so it is not reported again.
        if (this.requesting && this.group != null && !this.firstCheck && !this.permissionHelper.needsRequest(this.group)) {
            this.requesting = false;
            this.group = null;
            if (this.callback != null) {
                this.callback.onResult(true);
            }
        }
        if (this.firstCheck) {
            this.firstCheck = false;
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
