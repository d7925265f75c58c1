/*
 * Base dialog fragment that inflates a layout chosen by the subclass and forwards dismissals to an
 * optional listener. It makes outside-touch cancelling follow cancelability and guards both show
 * methods against adding the same fragment twice. Subclasses supply getLayoutId and may override
 * shouldLoadArguments.
 */
package com.briretec.livestreamer.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the framework
        // attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldLoadArguments()) {
            getArguments();
        }
    }

    protected boolean shouldLoadArguments() {
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // getDialog is null until the dialog is created, so before then only the cancelable flag
        // is stored and outside touches are left as they are.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Pending transactions are flushed first, so isAdded already counts an add still queued
        // from an earlier show. Without this the same fragment could be added twice.
        manager.executePendingTransactions();
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // This commit works even after the activity has saved its state, where a plain commit
            // would throw. The added dialog can then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        if (!isAdded()) {
            return super.show(transaction, tag);
        }
        // -1 means the fragment was already added and nothing was committed.
        return -1;
    }

}
