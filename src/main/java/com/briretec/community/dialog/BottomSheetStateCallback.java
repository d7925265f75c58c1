/*
 * Keeps the comment sheet from disappearing when dragged down and closes the dialog after a strong
 * downward drag. onSlide stores the latest offset in the dialog's shared slideOffset field, and
 * onStateChanged reads it when the sheet starts settling.
 */
package com.briretec.community.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final CommentListFragmentDialog dialog;

    BottomSheetStateCallback(CommentListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        //被隐藏时恢复为折叠状态
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // A hidden sheet is put back to collapsed, so hiding alone never removes it; closing
            // happens only through the settling branch below.
            dialog.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            //下滑超过阈值后松手，关闭弹窗
        } else if (newState == BottomSheetBehavior.STATE_SETTLING && dialog.slideOffset <= -0.28) {
            // Offsets below the collapsed position are negative: a release at -0.3 passes the
            // -0.28 test and dismisses, while -0.2 does not.
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        dialog.slideOffset = slideOffset;
    }
}
