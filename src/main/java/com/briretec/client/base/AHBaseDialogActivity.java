/*
 * Shows dialog fragments one at a time from a queue that the activity owns. addDialogFragment
 * enqueues a non-null fragment and calls showNextDialog, which shows the head of the queue. The
 * DialogDismissListener it attaches removes that fragment and calls showNextDialog again, so
 * dialogs appear in insertion order. Once the queue is empty the activity finishes itself.
 */
package com.briretec.client.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.taobao.selvodor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AHBaseDialogActivity extends BaseActivity {
    //待弹出的dialog队列，依次弹出队首的dialog
    final ArrayList<AHBaseDialogFragment> dialogFragments = new ArrayList<> ();

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing 0, 0 turns off the window transition animation when this activity opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加一层Dialog，执行dialog
     * @param fragment 属于专用于Dialog的Fragment，非通用化Fragment
     */
    public final void addDialogFragment(AHBaseDialogFragment fragment){
        if (fragment != null){
            List<AHBaseDialogFragment> fragmentList = new ArrayList<>();
            fragmentList.add(fragment);
            enqueueDialogs(fragmentList);
        }
    }

    private final void enqueueDialogs(List<AHBaseDialogFragment> dialogs) {
        if (dialogs != null) {
            for (AHBaseDialogFragment dialog : dialogs) {
                if (dialog != null) {
                    dialogFragments.add(dialog);
                }
            }
            showNextDialog();
        }
    }

    final void showNextDialog() {
        if (dialogFragments.size() > 0) {
            AHBaseDialogFragment dialogFragment = dialogFragments.get(0);
            // The listener captures this exact fragment, so dismissing it removes the right queue
            // entry.
            dialogFragment.setOnDialogDismissListener(new DialogDismissListener(this, dialogFragment));
            dialogFragment.show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

}
