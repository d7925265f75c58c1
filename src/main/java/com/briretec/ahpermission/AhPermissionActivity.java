/*
 * Transparent helper activity that runs one permission request and reports the outcome through
 * PermissionHelper. onCreate reads the permission list from the intent. It records a status for
 * each permission before asking, starts the request and shows a security description view. A lone
 * overlay permission skips the runtime request and goes straight to the system overlay settings
 * screen. In the result callback, a permission that was permanently denied both before and after
 * the request opens a dialog whose listeners dispatch the results or send the user to app
 * settings. Returning from those settings (request code 100) re-requests the permissions, and
 * every other path ends in finish.
 */
package com.briretec.ahpermission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briretec.ahpermission.security.view.AhPermissionSecurityDescView;

import java.io.Serializable;
import java.util.HashMap;

public class AhPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    Dialog permissionDialog;
    private String[] permissions;
    private AhPermissionSecurityDescView securityDescView;
    /**
     * Status code per permission taken before the request, compared with the post-request status
     * and used as fallback results when the request call throws.
     */
    private HashMap<String, Integer> permissionStatuses = new HashMap<>();
    /**
     * Read from the "whenDeniedDialog" extra; false suppresses the settings dialog for permanently
     * denied permissions.
     */
    private boolean showDeniedDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_permission_activity);

        securityDescView = findViewById(R.id.ah_perm_security_desc_view);

        permissions = getIntent().getStringArrayExtra("permissions");
        String explain = getIntent().getStringExtra("explain");
        showDeniedDialog = getIntent().getBooleanExtra("whenDeniedDialog", true);
        // SYSTEM_ALERT_WINDOW cannot be granted through a runtime request, so it opens the overlay
        // settings screen, and the result comes back in onActivityResult under code 123.
        if (permissions!=null && permissions.length==1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
        {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 123);
            PermissionMonitor.logEvent("requesting alert window permission", "success", "open settings directly");
        }
        else if (permissions!=null && permissions.length>0)
        {
            for (String permission : permissions) {
                permissionStatuses.put(permission, checkPermissionStatus(permission, getApplicationContext(), this));
            }
            requestPermissionsCompat(permissions, explain);
            showSecurityDesc(permissions);
        }
        else
        {
            // With no permissions there is nothing to ask, so the activity closes at once.
            finish();
        }
    }

    /**
     * The "securityDesc" extra is only used when it is a HashMap; anything else passes null as the
     * bean map. Failures are logged and do not stop the permission flow.
     */
    private void showSecurityDesc(final String[] permissions) {
        try {
            Serializable serializable = getIntent().getSerializableExtra("securityDesc");
            HashMap securityDescMap = null;
            if (serializable instanceof HashMap) {
                securityDescMap = (HashMap) serializable;
            }
            securityDescView.setPermissionKeys(permissions).setBeanMap(securityDescMap).show();
        } catch (Exception e) {
            e.printStackTrace();
            PermissionMonitor.logEvent("handlePermissionSecurityDesc", "exception", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 0 is the code requestPermissionsCompat passes, and other codes only finish the
        // activity.
        if (requestCode == 0) {
            if (permissions != null && grantResults != null && permissions.length == grantResults.length) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // Status code here means the same as in checkPermissionStatus. For example, a
                    // permission stored as 4 before the request that resolves to 4 again is
                    // treated as denied with no system prompt.
                    int status = PermissionHelper.resolveRequestResult(this, permission, grantResults[i]);
                    PermissionMonitor.logEvent("current permission requesting: "+permission, "status: "+status, null);
                    // status 4 both before and after the request: offer the settings dialog
                    if (status == 4 && permissionStatuses.containsKey(permission) && permissionStatuses.get(permission) == 4 && showDeniedDialog) {
                        permissionDialog = PermissionHelper.createDialog(this, permission,
                            new PermissionDialogClickListener(this, requestCode, permissions, grantResults));
                        if (permissionDialog != null) {
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.setOnCancelListener(new PermissionDialogCancelListener(this, requestCode, permissions, grantResults));
                            if (!isFinishing())
                            {
                                permissionDialog.show();
                            }
                            // Returning leaves the activity open and skips dispatch; the dialog's
                            // click or cancel listener then dispatches the full results and
                            // finishes. Permissions after this index are not marked as requested.
                            return;
                        }
                    }
                    // Marks the permission so later status checks can tell a never-asked
                    // permission (3) from a previously denied one.
                    PermissionHelper.markPermissionRequested(this, permissions[i]);
                }
            }

            PermissionHelper.dispatchPermissionResult(requestCode, permissions, grantResults);
        }


        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this activity's window, so it is closed before the activity goes
        // away.
        if (permissionDialog!=null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            PermissionHelper.onOverlayPermissionResult(requestCode, resultCode, data);
            finish();
        }
        else if (requestCode == 100) {
            requestPermissionsCompat(permissions, "");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the helper activity vanish without a visible transition.
        overridePendingTransition(0, 0);
    }

    private void requestPermissionsCompat(String[] permissions, String explain) {
        try {
            // Request code 0 routes the answer to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 0);
            PermissionMonitor.logEvent("request permission using activity compat", "success", "");
        } catch (Exception e) {
            e.printStackTrace();
            PermissionMonitor.logEvent("request permission using activity compat", "failed", e.getMessage());
            // if request failed, just fake a permission result with own stored status
            int[] fakeResults = new int[permissions.length];
            for (int i=0; i<permissions.length; i++) {
                String permission = permissions[i];
                if (permissionStatuses.containsKey(permission)) {
                    fakeResults[i] = permissionStatuses.get(permission);
                }
            }
            PermissionHelper.dispatchPermissionResultWithoutCode(permissions, fakeResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key press and release stops the default key handling, such as back
        // navigation, so the activity ends only through the permission flow.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Opens this app's system details page with request code 100, which makes onActivityResult
     * request the permissions again. Launch failures are only printed.
     */
    static void openAppSettings(Activity context) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.addCategory("android.intent.category.DEFAULT");
            localIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivityForResult(localIntent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1: granted, 3: denied and never requested, 4: denied and permanently denied, 0: otherwise
    private int checkPermissionStatus(String permission, Context applicationContext, Activity context) {
        // Apps targeting below API 23 get the install-time model and always report 1.
        boolean isM = applicationContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
        if (isM) {
            int selfPermission = ContextCompat.checkSelfPermission(applicationContext, permission);
            if (selfPermission == PackageManager.PERMISSION_DENIED) {
                boolean requested = PermissionHelper.isPermissionRequested(applicationContext, permission);
                if (!requested) {
                    return 3;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean is_NEVER_ASK = PermissionHelper.isPermanentlyDenied(context, permission);
                    if (is_NEVER_ASK) {
                        return 4;
                    }
                    return 0;
                }
                return 0;
            } else if (selfPermission == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            return 0;
        } else {
            return 1;
        }
    }
}
