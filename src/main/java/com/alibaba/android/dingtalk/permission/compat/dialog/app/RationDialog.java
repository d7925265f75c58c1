/*
 * A framework DialogFragment that collects PermissionRequest objects and settles them all at once
 * from the user's answer. addPermissionRequest queues requests before the dialog is shown. The
 * positive button calls proceed() on each one, while the negative button and onCancel call
 * cancel() on each one. The list is cleared after every pass. The message comes from the
 * "permissions" argument array, through Permissions.message. The show overloads trace failures
 * instead of throwing, and ipc$super gives outside code access to the superclass show and
 * onCancel.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RationDialog extends DialogFragment {
    public static transient IpChange $ipChange;
    /**
     * The list lives only in memory and not in the arguments Bundle, so a dialog instance
     * recreated by the framework starts empty and its buttons notify nobody.
     */
    private List<PermissionRequest> mPermissionRequests = new ArrayList<>();

    public RationDialog() {
    }

    public void addPermissionRequest(PermissionRequest permissionRequests) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addPermissionRequest.(Lcom/alibaba/android/dingtalk/permission/annotation/PermissionRequest;)V", new Object[]{this, permissionRequests});
        } else if (permissionRequests != null && !this.mPermissionRequests.contains(permissionRequests)) {
            this.mPermissionRequests.add(permissionRequests);
        }

    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog)ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        } else {
            // The empty string keeps the formatted message valid when no arguments Bundle exists.
            String permission = "";
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                String[] permissions = bundle.getStringArray("permissions");
                permission = Permissions.message(this.getActivity(), permissions);
            }

            // The text uses the same format resource as NeverAskDialog, filled with the label of
            // the last ungranted mapped permission.
            String message = this.getActivity().getString(R.string.dt_permission_never_ask_message, new Object[]{permission});
            return (new AlertDialog.Builder(this.getActivity())).setMessage(message).setPositiveButton(R.string.dt_permission_allow, new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, which});
                    } else {
                        // Every queued request is resumed in insertion order. An exception thrown
                        // by proceed() stops the loop before the clear.
                        Iterator<PermissionRequest> iterator = RationDialog.this.mPermissionRequests.iterator();

                        while(iterator.hasNext()) {
                            PermissionRequest permission = iterator.next();
                            permission.proceed();
                        }

                        // Clearing means a later button press or onCancel on this instance finds
                        // nothing left to notify again.
                        RationDialog.this.mPermissionRequests.clear();
                    }
                }
            }).setNegativeButton(R.string.dt_permission_deny, new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, which});
                    } else {
                        // The deny button settles every queued request the same way that onCancel
                        // does.
                        Iterator<PermissionRequest> iterator = RationDialog.this.mPermissionRequests.iterator();

                        while(iterator.hasNext()) {
                            PermissionRequest permission = iterator.next();
                            permission.cancel();
                        }

                        RationDialog.this.mPermissionRequests.clear();
                    }

                }
            }).create();
        }
    }

    public int show(FragmentTransaction transaction, String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("show.(Landroid/app/FragmentTransaction;Ljava/lang/String;)I", new Object[]{this, transaction, tag})).intValue();
        } else {
            // -1 signals that showing failed. On success this is the framework's commit
            // identifier.
            int result = -1;

            try {
                result = super.show(transaction, tag);
            } catch (Throwable e) {
                TraceUtils.trace("RationDialog show failed, error=" + e.getMessage());
            }

            return result;
        }
    }

    public void show(FragmentManager manager, String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.(Landroid/app/FragmentManager;Ljava/lang/String;)V", new Object[]{this, manager, tag});
        } else {
            try {
                // A Throwable from showing, for example after the host saved its state, is traced
                // and swallowed, and queued requests stay pending.
                super.show(manager, tag);
            } catch (Throwable e) {
                TraceUtils.trace("RationDialog show failed, error=" + e.getMessage());
            }

        }
    }

    public void onCancel(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
        } else {
            // The superclass runs first, then each request gets cancel(). This covers dismissal by
            // back press or by touching outside, which invoke neither button listener.
            super.onCancel(dialog);
            Iterator<PermissionRequest> iterator = this.mPermissionRequests.iterator();

            while(iterator.hasNext()) {
                PermissionRequest permissionRequest = iterator.next();
                permissionRequest.cancel();
            }

            // After the clear, the list can take new requests if the same instance is shown again.
            this.mPermissionRequests.clear();
        }
    }

    /**
     * Calls the super implementations on behalf of patched code
     */
    public static Object ipc$super(RationDialog dialog, String name, Object... args) {
        try {
            // Each hash value picks one super$ helper, and a name not listed throws
            // InstantReloadException naming this class.
            switch (name.hashCode()) {
                case -643990022:
                    return dialog.super$show((FragmentTransaction)args[0], (String)args[1]);
                case -185779930:
                    dialog.super$onCancel((DialogInterface)args[0]);
                    return null;
                case 1622764056:
                    dialog.super$show((FragmentManager)args[0], (String)args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/alibaba/android/dingtalk/permission/compat/dialog/app/RationDialog"));
            }
        } catch (Throwable thrown) {
            // rethrow$ rethrows the caught Throwable as is. The throw statement only tells the
            // compiler that this path ends.
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Through generic erasure, a checked Throwable escapes without a throws clause at the call
        // site.
        throw (T)thrown;
    }

    private int super$show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    private void super$onCancel(DialogInterface dialog) {
        // This lets ipc$super run the framework's onCancel without also running this class's
        // request cancelling.
        super.onCancel(dialog);
    }

    private void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
