/*
 * A framework DialogFragment that shows an AlertDialog naming a permission, with a cancel button
 * and a button that opens the permission settings page. onCreateDialog reads the "permissions"
 * string array from the arguments and turns it into text through Permissions.message. That text is
 * formatted into the dt_permission_never_ask_message string. Both show overloads wrap the
 * framework call and trace any Throwable instead of letting it escape. ipc$super and the super$
 * helpers let code outside the class reach the superclass show methods.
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

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Guides the user to the settings page to open permissions that can no longer be requested
 */
public class NeverAskDialog extends DialogFragment {

    /**
     * When set, each overridden method below forwards its call to ipc$dispatch, and the local body
     * does not run.
     */
    public static transient IpChange $ipChange;
    public NeverAskDialog() {
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog)ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        } else {
            // The empty default is used when no arguments Bundle was set, so the format string
            // still gets a value.
            String permission = "";
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                //get the permissions passed in the arguments
                String[] permissions = bundle.getStringArray("permissions");
                //get the word of the permission
                permission = Permissions.message(this.getActivity(), permissions);
            }

            // getActivity() must be non-null here, so the dialog has to be attached when
            // onCreateDialog runs.
            String message = this.getActivity().getString(R.string.dt_permission_never_ask_message, new Object[]{permission});
            // The negative button has a null listener, so it only dismisses the dialog.
            return (new AlertDialog.Builder(this.getActivity())).setMessage(message).setNegativeButton(R.string.dt_common_cancel, null).setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {

                public static transient IpChange $ipChange;
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, which});
                    } else if (CommonUtils.isActivityActive(NeverAskDialog.this.getActivity())) {
                        //go to setting to open the permission
                        PermissionCompat.gotoPermissionPage(NeverAskDialog.this.getActivity());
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
            // -1 is returned if super.show throws. Otherwise the result is the commit identifier
            // that the framework returns.
            int result = -1;

            try {
                result = super.show(transaction, tag);
            } catch (Throwable e) {
                TraceUtils.trace("NeverAskDialog show failed, error=" + e.getMessage());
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
                // Any Throwable, including IllegalStateException from showing after the state is
                // saved, is traced and swallowed, so the dialog just does not appear.
                super.show(manager, tag);
            } catch (Throwable e) {
                TraceUtils.trace("NeverAskDialog show failed, error=" + e.getMessage());
            }

        }
    }

    /**
     * Calls the super implementations on behalf of patched code
     */
    public static Object ipc$super(NeverAskDialog dialog, String name, Object... args) {
        try {
            // The switch matches the hash of the name to one of the super$ helpers. Any other name
            // throws InstantReloadException with the name, its hash and this class path.
            switch (name.hashCode()) {
                case -643990022:
                    return dialog.super$show((FragmentTransaction)args[0], (String)args[1]);
                case 1622764056:
                    dialog.super$show((FragmentManager)args[0], (String)args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/alibaba/android/dingtalk/permission/compat/dialog/app/NeverAskDialog"));
            }
        } catch (Throwable thrown) {
            // rethrow$ never returns. The throw keyword only satisfies the compiler, while the
            // original Throwable, checked or not, propagates unchanged.
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the type parameter T erases at runtime, so any Throwable is thrown
        // without being wrapped or declared.
        throw (T)thrown;
    }

    private int super$show(FragmentTransaction transaction, String tag) {
        // This private helper exists so that the static ipc$super can reach the superclass
        // implementation, which the overridden show would otherwise bypass.
        return super.show(transaction, tag);
    }

    private void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
