package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.content.Intent;

/**
 * Receives what the headless request fragment gets back: the runtime permission result, or the
 * activity result of a settings screen for a special permission.
 */
public interface AvoidOnRequestCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
