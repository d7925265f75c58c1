/*
 * Adds extra spacing in a meeting grid based on the number of items in the list. For counts of 1,
 * 3, 5, 7 and 8, fixed offsets are set, derived from the display width. Each call also logs the
 * result at warn level for items whose user the adapter can supply.
 */
package com.briretec.meeting;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.DensityUtil;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.taobao.diandian.util.LogFacade;

public class MeetingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The context is accepted but not used.
     */
    public MeetingItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires the RecyclerView's layout manager to be a GridLayoutManager; the cast throws
        // otherwise.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int total = layoutManager.getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // RecyclerView clears outRect before each call, so items not matched below get no offset.
        // With a 1080 px display, each case gives: 3 items, index 2 gets left 270; 5 items, index
        // 3 gets left 180; 8 items, index 6 gets left 180; 7 items, index 6 gets left 360.
        if (total == 3) {
            if (pos == 2) {
                outRect.left = DensityUtil.getDisplayMetrics().widthPixels / 4;
            }
        } else if (total == 5) {
            if (pos == 3) {
                outRect.left = DensityUtil.getDisplayMetrics().widthPixels / 6;
            }
        } else if (total == 8){
            if (pos == 6) {
                outRect.left = DensityUtil.getDisplayMetrics().widthPixels / 6;
            }
        } else if (total == 7){
            if (pos == 6) {
                outRect.left = DensityUtil.getDisplayMetrics().widthPixels / 3;
            }
        } else if (total == 1){
            // A single item gets a quarter of the display width on all four sides; the vertical
            // padding is also based on the width, for example 270 px each at 1080 px.
            outRect.left = DensityUtil.getDisplayMetrics().widthPixels / 4;
            outRect.right = DensityUtil.getDisplayMetrics().widthPixels / 4;
            outRect.top = DensityUtil.getDisplayMetrics().widthPixels / 4;
            outRect.bottom = DensityUtil.getDisplayMetrics().widthPixels / 4;
        }
        // Requires the adapter to be an AHMeetingPageAdapter. This logs on every offset pass,
        // including the span size that the grid's lookup reports for this position.
        AHMeetingPageAdapter adapter = (AHMeetingPageAdapter) parent.getAdapter();
        if (adapter != null) {
            AHRtcChatUser user = adapter.getUser(pos);
            if (user != null) {
                LogFacade.warn("MeetingItemDecoration", "getItemOffset|total:" + total + "|pos:" + pos + "|userId:" + user.userId
                        + "|screenWidth:" + DensityUtil.getDisplayMetrics().widthPixels + "|outRect:" + outRect.toString() + "|span:" + layoutManager.getSpanSizeLookup().getSpanSize(pos));
            }
        }
    }
}
