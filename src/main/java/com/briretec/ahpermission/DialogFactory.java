/*
 * Contract for supplying a custom permission dialog; PermissionHelper.createDialog asks it first,
 * and a null result falls back to the default dialog.
 */
package com.briretec.ahpermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * @Description: 权限dialog可供替换的dialog创建类
 */
public interface DialogFactory {
    Dialog createDialog(Activity context, String permission, DialogInterface.OnClickListener clickListener);
}
