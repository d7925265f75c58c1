/*
 * Gives every RecyclerView item in the header a fixed top offset of 4dp converted to pixels.
 */
package com.taobao.ecoupon.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.utils.SystemUtils;

class DoctorEnterHeaderItemDecoration extends RecyclerView.ItemDecoration {
    final DoctorEnterHeaderView headerView;

    DoctorEnterHeaderItemDecoration(DoctorEnterHeaderView doctorEnterHeaderView) {
        this.headerView = doctorEnterHeaderView;
    }


    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only top is set after the default call, which leaves the other sides at zero; at density
        // 3, for example, each item gets 12 pixels above it.
        rect.top = SystemUtils.dipToPixels(this.headerView.getContext(), 4.0f);
    }
}
