/*
 * Layout resource to inflate plus a bindViews hook that receives the inflated root to wire its
 * views, shared by the dialog and dialog-fragment bases.
 */
package com.briretec.meeting.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * dialog的共享内容
 */
public interface DialogContent extends DialogInterface {
    @LayoutRes
    int getLayoutId();

    /**
     * 当前加载的view
     *
     * @param rootView
     */
    void bindViews(View rootView);
}
