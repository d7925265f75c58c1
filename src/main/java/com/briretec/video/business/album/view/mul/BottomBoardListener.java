/*
 * Connects the bottom board's drag events to its ALHAlbumMulBottomView. A drop asks the bottom
 * view's listener with action 1001 and reads an Integer back under DATA. Every drag state change
 * calls submitResult.
 */
package com.briretec.video.business.album.view.mul;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.draglistview.ALHBoardView;

class BottomBoardListener implements ALHBoardView.BoardListener {

    private final ALHAlbumMulBottomView bottomView;

    BottomBoardListener(ALHAlbumMulBottomView owner) {
        bottomView = owner;
    }

    @Override
    public void onItemDrop(int fromPosition, int toPosition) {
        if (bottomView.listener != null) {
            EventParams data1 = EventParams.obtain();
            // The request params are null and the reply comes back in data1, read with -1 as the
            // default and recycled afterwards; nothing is sent while the listener is null.
            bottomView.listener.handleAction(1001, null, data1);

            EventParams.getValue(data1, EventKeys.DATA, Integer.class, -1).intValue();
            data1.recycle();
        }
    }

    @Override
    public void onDragStateChanged(int state, int x, int y, int position) {
        // Called on every state change, with no filter on state, coordinates or position.
        bottomView.submitResult();
    }
}
