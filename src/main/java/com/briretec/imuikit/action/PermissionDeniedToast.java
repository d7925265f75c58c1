/*
 * Denial handler for MediaPlugin's permission request: shows a short toast on the plugin host's
 * context, so the plugin must be attached when it runs.
 */
package com.briretec.imuikit.action;

import android.widget.Toast;

class PermissionDeniedToast implements Runnable{

    final MediaPlugin plugin;

    PermissionDeniedToast(MediaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        Toast.makeText(plugin.host.getContext(), "\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5e94\u7528\u7684\u5b58\u50a8\u6743\u9650", Toast.LENGTH_SHORT).show();
    }
}
