package com.briretec.video.framework.view.draglistview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of one column of an {@link ALHBoardView}.
 */
public class ALHDragItemRecyclerView extends RecyclerView {

    public ALHDragItemRecyclerView(Context context) {
        super(context);
    }
}
