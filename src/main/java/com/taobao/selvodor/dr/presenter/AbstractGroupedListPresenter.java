/*
 * Connects an expandable, grouped list view to a model that supplies groups and children, and acts
 * as that model's listener. The constructor builds the model through produceModel, registers
 * itself on it and attaches an inner adapter. That adapter reads counts and items from the model
 * and asks this presenter to build the row views. initData, refreshData and loadMoreData start
 * model requests. The model reports back through the notify methods, which end the refresh and
 * load-more indicators, switch between loading, empty and error views, and tell the adapter to
 * redraw. onDestroy passes teardown on to the model.
 */
package com.taobao.selvodor.dr.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.contract.Contract;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbstractGroupedListPresenter<T extends Contract.GroupedListView, V extends Contract.GroupedListModel> implements Contract.GroupedListPresenter {
  /**
   * When set, each method hands its call to this object by signature string and returns that
   * result instead of running its body.
   */
  public static transient IpChange $ipChange;

  private T listView;
  private V model;
  private BaseExpandableListAdapter listAdapter;

  /**
   * produceModel runs inside this constructor, before any subclass field initialisers or
   * constructor body, so it must not rely on subclass instance fields. It must also return a
   * non-null model, or setListener throws NullPointerException.
   */
  public AbstractGroupedListPresenter(T listView) {
    this.listView = listView;
    this.model = produceModel();
    // Registering here routes the model's result callbacks to this presenter.
    model.setListener(this);
    listAdapter = new MyExpandableListAdapter();
    // The adapter reads the model on each call, so it can be attached before any data loads; its
    // counts are whatever the model holds at that moment.
    this.listView.setAdapter(listAdapter);
  }

  public abstract V produceModel();

  /**
   * Both getters pass through $ipChange when it is set; onDestroy goes through getModel, while the
   * other methods read the model field directly.
   */
  public V getModel() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (V) ipChange.ipc$dispatch("getModel.()Lcom/taobao/selvodor/dr/contract/Contract$GroupedListModel;", new Object[]{this});
    return this.model;
  }

  public T getView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (T) ipChange.ipc$dispatch("getView.()Lcom/taobao/selvodor/dr/contract/Contract$GroupedListView;", new Object[]{this});
    return this.listView;
  }

  @Override
  public void initData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("initData.()V", new Object[]{this});
      return;
    }
    // initData is the only one of the three entry points that shows the loading state; request()
    // is a separate model entry from requestData().
    getView().showLoading();
    model.request();
  }

  @Override
  public void refreshData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("refreshData.()V", new Object[]{this});
      return;
    }
    // Reloads through the model without the loading indicator; the list's own refresh state is
    // ended in the notify methods.
    model.requestData();
  }

  @Override
  public void loadMoreData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("loadMoreData.()V", new Object[]{this});
      return;
    }
    // Asks the model for more data; the notify methods below end the load-more state as finished,
    // with-more, or failed.
    model.requestMoreData();
  }

  @Override
  public void notifyDataOnSuccess(boolean hasMore) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyDataOnSuccess.(Z)V", new Object[]{this, new Boolean(hasMore)});
      return;
    }
    // Loading and exception views are cleared on every success, so a retry after an error view
    // shows the list again.
    getView().dismissLoading();
    getView().hideAllExceptionView();

    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    // A true hasMore keeps load-more open, and false marks the end; for example,
    // ServiceManagementListModel passes false after a pause or resume, so no further page is
    // offered.
    if (hasMore) {
      listView.onLoadMoreOnSuccessWithMore();
    } else {
      listView.onLoadMoreFinish();
    }
    // The redraw comes last, after the view states change, so the adapter re-reads its counts from
    // the model's updated data.
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void notifyDataEmpty() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyDataEmpty.()V", new Object[]{this});
      return;
    }
    // An empty result still ends the refresh spinner, redraws so stale rows are cleared, and
    // closes load-more before the empty view is shown.
    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    getView().dismissLoading();
    getView().hideAllExceptionView();
    listAdapter.notifyDataSetChanged();
    listView.onLoadMoreFinish();
    listView.showEmptyView();
  }

  @Override
  public void notifyNetError() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyNetError.()V", new Object[]{this});
      return;
    }
    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    getView().dismissLoading();
    getView().hideAllExceptionView();
    // Unlike the empty case, the adapter is not notified, so rows already loaded are not redrawn;
    // load-more is marked failed rather than finished.
    listView.onLoadMoreFailed();
    listView.showNetErrorView();
  }

  @Override
  public void notifyDataOnError(MtopResponse mtopResponse) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyDataOnError.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
      return;
    }
    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    getView().dismissLoading();
    getView().hideAllExceptionView();
    listView.onLoadMoreFailed();
    // With a response, the server's retMsg is shown; a null response falls back to the view's
    // default error view.
    if (mtopResponse != null) {
      listView.showErrorView(mtopResponse.getRetMsg());
    } else {
      listView.showErrorView();
    }
  }

  @Override public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    // Goes through getModel(), so a dispatched getModel can supply the model.
    getModel().onDestroy();
  }

  /**
   * A non-static inner class, so it can read the enclosing presenter's model and call its view
   * builders; the private constructor means only the presenter creates it.
   */
  public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    public static transient IpChange $ipChange;

    private MyExpandableListAdapter() {}

    @Override
    public int getGroupCount() {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ((Number) ipChange.ipc$dispatch("getGroupCount.()I", new Object[]{this})).intValue();
      return model.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getChildrenCount.(I)I", new Object[]{this, new Integer(groupPosition)})).intValue();
      return model.getChildCount(groupPosition);
    }

    @Override
    public Contract.GroupedListModel.Group getGroup(int groupPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return (Contract.GroupedListModel.Group) ipChange.ipc$dispatch("getGroup.(I)Lcom/taobao/selvodor/dr/contract/Contract$GroupedListModel$Group;", new Object[]{this, new Integer(groupPosition)});
      return model.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ipChange.ipc$dispatch("getChild.(II)Ljava/lang/Object;", new Object[]{this, new Integer(groupPosition), new Integer(childPosition)});
      return model.getChildItem(groupPosition, childPosition);
    }

    /**
     * Ids are the positions themselves, so group 2, child 0 has the ids 2 and 0. These ids shift
     * whenever the data shifts, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getGroupId.(I)J", new Object[]{this, new Integer(groupPosition)})).longValue();
      return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getChildId.(II)J", new Object[]{this, new Integer(groupPosition), new Integer(childPosition)})).longValue();
      return childPosition;
    }

    @Override
    public boolean hasStableIds() {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ((Boolean) ipChange.ipc$dispatch("hasStableIds.()Z", new Object[]{this})).booleanValue();
      return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return (View) ipChange.ipc$dispatch("getGroupView.(IZLandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(groupPosition), new Boolean(isExpanded), convertView, parent});
      // Row views are built by the enclosing presenter's getGroupItemView and getChildItemView,
      // which receive convertView for reuse.
      return AbstractGroupedListPresenter.this.getGroupItemView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return (View) ipChange.ipc$dispatch("getChildView.(IIZLandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(groupPosition), new Integer(childPosition), new Boolean(isLastChild), convertView, parent});
      return AbstractGroupedListPresenter.this.getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ((Boolean) ipChange.ipc$dispatch("isChildSelectable.(II)Z", new Object[]{this, new Integer(groupPosition), new Integer(childPosition)})).booleanValue();
      // Returning true lets ExpandableListView dispatch click events for every child row.
      return true;
    }
  }
}
