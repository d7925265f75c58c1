package com.taobao.alijk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.utils.SystemUtils;

class NurseEnterItemDecoration extends RecyclerView.ItemDecoration {
    final NurseEnterHeaderView owner;

    NurseEnterItemDecoration(NurseEnterHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = SystemUtils.dipToPixels(owner.getContext(), 4.0F);
    }
}
