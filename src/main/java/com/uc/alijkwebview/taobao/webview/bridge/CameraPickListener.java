/*
 * Receives the button chosen in the custom picker that CameraPlugin shows and, after a permission
 * request, runs the matching capture or gallery task. Both branches answer a denial on the
 * plugin's stored callback field with a NO_PERMISSION error, so they rely on execute having set
 * that field.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVDeniedRunnable;

import com.briretec.ahpermission.PermissionHelper;
import com.uc.alijkwebview.taobao.util.PhotoPicker;
import com.uc.alijkwebview.taobao.util.PickAction;

class CameraPickListener implements PhotoPicker.PickListener{
	final CameraPlugin owner;

	CameraPickListener(CameraPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onPick(int pickType, PickAction action) {
        try {
            // Type 0 leads to OpenCameraTask once the request is granted.
            if (pickType == 0) { // 对应的是 拍照按钮
            	PermissionHelper
                .newTask(owner.getContext(),new String[]{})
                .setGrantedCallback(new OpenCameraTask(this))
                .setDeniedCallback(new WVDeniedRunnable(owner.callback, "NO_PERMISSION"))
                .startRequest();
            	return;
            }

            // Type 1 leads to ChoosePhotoTask; any other type matches neither branch and does
            // nothing.
            if (pickType == 1) { // 对应的是 照片选择
            	PermissionHelper
                .newTask(owner.getContext(),new String[]{})
                .setGrantedCallback(new ChoosePhotoTask(this))
                .setDeniedCallback(new WVDeniedRunnable(owner.callback, "NO_PERMISSION"))
                .startRequest();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
