/*
 * Base for dialog fragments whose content comes from a subclass layout id. It keeps
 * cancel-on-touch-outside in line with cancelable and forwards dismissal to an optional listener.
 * Both show variants do nothing when the fragment is already added.
 */
package com.briretec.live.consult.dialog;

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

    protected
    @LayoutRes abstract int getLayoutId();

    protected boolean shouldReadArguments() {
        return true;
    }

    private View mRootView;
    private DialogInterface.OnDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (shouldReadArguments()) {
            getArguments();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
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

    /**
     * 已添加时不再重复添加，提交时允许状态丢失
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Flushing pending transactions first makes isAdded reflect a show committed just before.
        // A quick second call is then dropped instead of adding the fragment twice.
        manager.executePendingTransactions();
        if (isAdded()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Allowing state loss lets the dialog be shown after the activity saved its state, without
        // an IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!isAdded()) {
            return super.show(transaction, tag);
        }
        // When already added, no transaction is committed and -1 is returned instead of a back
        // stack id.
        return -1;
    }
}
