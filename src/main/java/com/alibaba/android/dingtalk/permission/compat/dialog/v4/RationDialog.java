/*
 * DialogFragment with Allow and Deny buttons that holds requests queued through
 * addPermissionRequest until the user answers. Allow, Deny and cancel each end by clearing
 * pendingRequests, so queued requests do not carry over to a later answer. The message is built
 * from the "permissions" argument via PermissionMessages, and both show overloads log failures
 * instead of throwing.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.PermissionResources;
import com.alibaba.android.dingtalk.permission.compat.core.feature.PermissionLog;
import com.alibaba.android.dingtalk.permission.compat.permissions.PermissionMessages;

import java.util.ArrayList;
import java.util.List;

public class RationDialog extends DialogFragment {

    /**
     * Package-private so AllowClickListener and DenyClickListener can clear it. It is a plain
     * ArrayList with no locking, so adds and clears should stay on the dialog's thread.
     */
    final List<Object> pendingRequests = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String permission = "";
        if (arguments != null) {
            String[] permissions = arguments.getStringArray("permissions");
            permission = PermissionMessages.getPermissionMessage(getContext(), permissions);
        }
        String message =
                getContext().getString(PermissionResources.Strings.dt_permission_never_ask_message, permission);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(PermissionResources.Strings.dt_permission_allow, new AllowClickListener(this))
                .setNegativeButton(PermissionResources.Strings.dt_permission_deny, new DenyClickListener(this))
                .create();
    }

    /**
     * Queues a request that waits for the user's answer in this dialog.
     */
    public void addPermissionRequest(Object request) {
        // Duplicates are kept: the same request added twice is held twice until the next clear.
        pendingRequests.add(request);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Throwable t) {
            PermissionLog.log("RationDialog show failed, error=" + t.getMessage());
        }
        // When show fails, -1 is returned in place of the back-stack id.
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable t) {
            PermissionLog.log("RationDialog show failed, error=" + t.getMessage());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Button presses dismiss without cancelling, so this path covers back press and touches
        // outside the dialog. It clears the queue just as the two button listeners do.
        super.onCancel(dialog);
        for (Object pendingRequest : pendingRequests) {
        }
        pendingRequests.clear();
    }

}
