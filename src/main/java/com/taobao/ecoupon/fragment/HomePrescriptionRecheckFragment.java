/*
 * Lists patients waiting for a prescription recheck, loaded page by page through
 * ContactSessionPresenter, with an extra first row that shows the wait count. onViewReady creates
 * the presenter and requests page 1, the wait count and the red point. onSearchResult appends each
 * page while dropping patients in the presenter's black list, and onBlackListResult puts a new
 * wait count on row 0. Clicking recheck on a row black-lists that patient and removes the row.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.ecoupon.adapter.RecheckPatientAdapter;
import com.taobao.ecoupon.business.out.ContactSessionSearchOutData;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.presenter.ContactSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomePrescriptionRecheckFragment extends HomeBaseFragment implements ContactSessionPresenter.ContactSessionListener,
    RecheckPatientAdapter.RecheckClickListener {
  /**
   * Next page to request; onDataLoaded resets it to 1, and appendItems advances it only when a
   * page returns rows.
   */
  private int pageNo = 1;
  /**
   * After page 1, index 0 holds the extra count row and patient rows follow.
   */
  private List<ResultItem> items;
  private ContactSessionPresenter recheckDataSource;
  private RecheckPatientAdapter adapter4;
  private ContactsListController contactsListController;
  /**
   * Last wait count received; used to skip repeated updates and to fill the extra row when page 1
   * rebuilds the list.
   */
  private String waitRecheckNum;

  /**
   * Factory that returns a new fragment with an empty argument bundle.
   */
  public static HomePrescriptionRecheckFragment initRecyclerView() {
    HomePrescriptionRecheckFragment fragment = new HomePrescriptionRecheckFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The presenter and its listener must be set before requestPage and refreshData, because both do
   * nothing while the presenter is null.
   */
  @Override protected void onViewReady() {
    items = new ArrayList<>();
    recheckDataSource = new ContactSessionPresenter();
    contactsListController = ContactsListController.getInstance();
    recheckDataSource.setListener(this);
    requestPage();
    refreshData();
  }

  private void requestPage() {
    if (recheckDataSource != null) {
      recheckDataSource.loadConsultOrders(pageNo);
    }
  }

  private void refreshData() {
    if (recheckDataSource != null) {
      recheckDataSource.loadRecheckWaitCount();
    }

    if (contactsListController != null) {
      contactsListController.requestRedPoint();
    }
  }

  /**
   * Reload restarts paging at 1 and refreshes the count and red point.
   */
  @Override protected void onDataLoaded(Object data) {
    pageNo = 1;
    requestPage();
    refreshData();
  }

  @Override protected RecyclerView.Adapter createAdapter() {
    adapter4 = new RecheckPatientAdapter();
    adapter4.setItemListener(this);
    return adapter4;
  }

  @Override protected void onLoadMore() {
    requestPage();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    if (pullRecyclerView != null) {
      pullRecyclerView.setHasMore(false);
      pullRecyclerView.finishLoading();
    }
    super.onDestroy();
  }

  /**
   * A null result is ignored, and loading stays unfinished.
   */
  @Override public void onSearchResult(ContactSessionSearchOutData outData) {
    if (outData != null) {

      appendItems(outData.result);
      pullRecyclerView.finishLoading();
      pullRecyclerView.setHasMore(outData.hasNext);
      adapter4.setItems(items);
      adapter4.notifyDataSetChanged();
    }
  }

  @Override public void onBlackListResult(String recheckNum) {
    // An empty count or the same count as before triggers no update.
    if (TextUtils.isEmpty(recheckNum) || recheckNum.equals(waitRecheckNum)) {
      return;
    }

    waitRecheckNum = recheckNum;

    // Row 0 is the extra count row added by appendItems, so only that row is redrawn.
    if (items != null && items.size() > 0) {
      items.get(0).waitRecheckNum = recheckNum;

      this.adapter.notifyItemChanged(0);
    }
  }

  @Override public void onFailure(String retMsg) {
    if (!TextUtils.isEmpty(retMsg)) {
      MessageUtils.showToast(retMsg);
    }
    pullRecyclerView.finishLoading();
    pullRecyclerView.showLoadError();
  }

  @Override protected boolean hasLoadMore() {
    return true;
  }

  private void appendItems(List<ResultItem> newItems) {
    // Page 1 clears the list and re-adds the extra count row with the last known count.
    if (pageNo == 1) {
      items.clear();

      ResultItem fakeItem = new ResultItem();
      fakeItem.waitRecheckNum = waitRecheckNum;
      items.add(fakeItem);
    }

    // For example, a page of 10 with 2 black-listed patients adds 8 rows and moves pageNo from 1
    // to 2; an empty page leaves pageNo unchanged.
    if (newItems != null && newItems.size() > 0) {
      pageNo++;

      // 在黑名单里的就不显示了；
      if (recheckDataSource != null) {
        List<String> blackedPatients = recheckDataSource.getBlackList(getContext());

        // Walking backwards lets removals skip no entries; the passed list itself is shortened.
        for (int i = newItems.size() - 1; i >= 0; i--) {
          ResultItem resultItem = newItems.get(i);
          if (blackedPatients.contains(resultItem.patientId)) {
            newItems.remove(i);
          }
        }
      }

      items.addAll(newItems);
    }
  }

  /**
   * pos indexes items directly, so it includes the extra count row at 0.
   */
  @Override public void onRecheckClick(int pos) {
    String patientId = items.get(pos).patientId;

    if (recheckDataSource != null) {
      recheckDataSource.addToBlackList(getContext(), patientId);
    }

    items.remove(pos);

    adapter4.notifyItemRemoved(pos);
    // Rows after the removed one are rebound because their positions shifted; e.g. 6 items, remove
    // 2, rebind 3 rows from index 2.
    adapter4.notifyItemRangeChanged(pos, items.size() - pos);
  }
}
