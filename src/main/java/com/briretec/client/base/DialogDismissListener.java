/*
 * Dismiss callback that advances the queue in AHBaseDialogActivity. It removes the fragment it was
 * created for, not the one passed in, from the activity's list. It then asks the activity to show
 * the next dialog or, if none is left, to finish.
 */
package com.briretec.client.base;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHBaseDialogFragment;

class DialogDismissListener implements AHBaseDialogFragment.OnDialogDismissListener {
    final AHBaseDialogActivity activity;
    final AHBaseDialogFragment fragment;

    DialogDismissListener(AHBaseDialogActivity activity, AHBaseDialogFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onDialogDismissed(@NonNull AHBaseDialogFragment dialogFragment, @NonNull DialogInterface dialog) {
        activity.dialogFragments.remove(fragment);
        activity.showNextDialog();
    }
}
