// Stand-in for the runtime-permission SDK (com.taobao.runtimepermission): a task that runs one
// action when the app holds every permission asked for and the other when it does not. Missing
// permissions are requested from the system when the context is an activity, and the user's answer
// picks the action; without an activity to ask from, the denied action runs now.
package com.taobao.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    static final int REQUEST_CODE = 0x7e11;
    private static int requests;

    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    public static class PermissionRequestTask {
        private final Context context;
        private final String[] permissions;
        private Runnable onGranted;
        private Runnable onDenied;

        PermissionRequestTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions == null ? new String[0] : permissions;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            this.onGranted = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            this.onDenied = task;
            return this;
        }

        public void execute() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (onGranted != null) {
                    onGranted.run();
                }
                return;
            }
            if (context instanceof ComponentActivity) {
                final String[] asked = missing.toArray(new String[0]);
                final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
                launcher.add(((ComponentActivity) context).getActivityResultRegistry().register(
                        "runtimepermission#" + (++requests), new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            launcher.get(0).unregister();
                            boolean granted = true;
                            for (String permission : asked) {
                                granted &= Boolean.TRUE.equals(result.get(permission));
                            }
                            Runnable task = granted ? onGranted : onDenied;
                            if (task != null) {
                                task.run();
                            }
                        }));
                launcher.get(0).launch(asked);
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
            }
            if (onDenied != null) {
                onDenied.run();
            }
        }
    }
}
