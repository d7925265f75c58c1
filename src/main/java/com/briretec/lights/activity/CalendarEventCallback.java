/*
 * Feeds the results of a paged to-do list load into the calendar event page, updating its state
 * view, adapter, refresh layout and load-more list. The boolean pageNum marks a first-page load.
 * It decides whether items replace the list and whether a failure fills the whole page or only the
 * list footer.
 */
package com.briretec.lights.activity;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.lights.business.out.CalendarTodoListOutData;

import java.util.List;

class CalendarEventCallback implements CalendarEventActivity.ListCallback {
   final CalendarEventActivity activity;
   CalendarEventCallback(CalendarEventActivity activity){
      this.activity = activity;
   }

   @Override
   public void showItems(List<CalendarTodoListOutData.DataDTO.ItemsDTO> items, String totleCount, boolean pageNum) {
      this.activity.stateView.showTarget();
      // The total count is stored and the tracking properties refreshed even when the returned
      // list is null or empty.
      this.activity.noteCount = totleCount;
      UserTrack.updatePageProperties(this.activity, this.activity.getPageUTParams());
      if (items != null && items.size() > 0) {
         // First-page results replace the existing items and later pages append. For example, page
         // two's 10 items follow page one's 10, giving 20 rows.
         if (pageNum) {
            this.activity.adapter.clearItems();
         }
         this.activity.adapter.addItems(items);
         this.activity.adapter.notifyDataSetChanged();
      }
   }

   @Override
   public void showEmpty() {
      this.activity.stateView.showEmptyMessage("无重要提醒");
   }

   @Override
   public void hideLoading() {
      this.activity.refreshLayout.finishRefresh();
   }

   @Override
   public void hideRefresh() {
      this.activity.recyclerView.finishLoadMore();
   }

   @Override
   public void setHasMore(boolean hasPrevious) {
      // A true value changes nothing, so no-more stays set once set here.
      if (!hasPrevious) {
         this.activity.recyclerView.setNoMore(true);
      }
   }

   @Override
   public void showError(String message, boolean pageNum) {
      MessageUtils.showToast(message);
      // A toast is always shown. The first page gets the full error state, and later pages only a
      // load-more error.
      if (pageNum) {
         this.activity.stateView.showErrorMessage(message);
      } else {
         this.activity.recyclerView.loadMoreError();
      }
   }
}
