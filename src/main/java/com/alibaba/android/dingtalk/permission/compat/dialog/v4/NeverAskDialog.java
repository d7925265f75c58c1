/*
 * DialogFragment that formats the dt_permission_never_ask_message string with text that
 * PermissionMessages builds from the "permissions" argument. Cancel just dismisses the dialog, and
 * go-setting hands off to NeverAskClickListener. Both show overloads catch any throwable, such as
 * a commit after state is saved, and only log it, so callers never see the failure.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.PermissionResources;
import com.alibaba.android.dingtalk.permission.compat.core.feature.PermissionLog;
import com.alibaba.android.dingtalk.permission.compat.permissions.PermissionMessages;

public class NeverAskDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, the message is formatted with an empty string where the permission
        // text would go.
        String permission = "";
        if (arguments != null) {
            String[] permissions = arguments.getStringArray("permissions");
            permission = PermissionMessages.getPermissionMessage(getContext(), permissions);
        }
        String message =
                getContext().getString(PermissionResources.Strings.dt_permission_never_ask_message, permission);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(PermissionResources.Strings.dt_common_cancel, null)
                .setPositiveButton(PermissionResources.Strings.dt_common_go_setting, new NeverAskClickListener(this))
                .create();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Throwable t) {
            PermissionLog.log("NeverAskDialog show failed, error=" + t.getMessage());
        }
        // When show fails, -1 is returned in place of the back-stack id.
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable t) {
            PermissionLog.log("NeverAskDialog show failed, error=" + t.getMessage());
        }
    }

}
