/*
 * Forwards row clicks from the adapter to whichever listener the FastReplyView holds at click
 * time, and does nothing when none is set.
 */
package com.briretec.consult.fastreply;

import com.briretec.consult.business.out.QuickReplyItem;

class ViewItemClickRelay implements FastReplyAdapter.OnItemClickListener {
    final FastReplyView view;

    ViewItemClickRelay(FastReplyView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(QuickReplyItem quickReplyItem, String keyWord) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(quickReplyItem, keyWord);
        }
    }
}
