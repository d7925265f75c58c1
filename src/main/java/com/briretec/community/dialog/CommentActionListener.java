/*
 * Forwards comment list adapter actions to the owning dialog. Reply floor loads become page
 * requests, comment taps open the reply input, delete taps ask for confirmation, and user taps
 * open a profile page built from the dialog's argument URLs.
 */
package com.briretec.community.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.community.business.out.CommentDTO;

class CommentActionListener implements CommentListAdapter.OnCommentActionListener {
    final CommentListFragmentDialog dialog;

    CommentActionListener(CommentListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemAction(ItemTyped item, @NonNull String rootId, String score, String commentId) {
        dialog.loadCommentsPage(rootId, score, commentId,item);
    }

    @Override
    public void onCommentClick(CommentDTO dto) {
        dialog.openInputDialog(dto);
    }

    @Override
    public void onCommentDelete(CommentDTO item) {
        dialog.showDeleteConfirm(item);
    }

    @Override
    public void onUserClick(String memId, boolean isSelself) {
        String url;
        if(isSelself){
            url = dialog.getPersonalMainUrl();
        }else{
            url = dialog.getOtherMemMainUrlNoId()+memId;
        }
        // No jump happens when the chosen URL is null or empty, for example when the personal page
        // URL is missing from the dialog's arguments.
        if(!TextUtils.isEmpty(url))PageJumpUtil.jumpToActivity(dialog.getContext(),url);
    }
}
