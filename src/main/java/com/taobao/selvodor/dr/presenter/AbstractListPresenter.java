/*
 * Connects a flat list view to a model of items, with the same life cycle as the grouped
 * presenter. The constructor creates the model through produceModel, registers itself as its
 * listener and attaches an inner BaseAdapter. initData shows loading and calls request;
 * refreshData and loadMoreData call requestData and requestMoreData. The notify methods end the
 * refresh and load-more states, switch between loading, empty and error views, and redraw the
 * adapter. The adapter takes its count and items from the model and asks the presenter for each
 * row view.
 */
package com.taobao.selvodor.dr.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.contract.Contract;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbstractListPresenter<T extends Contract.ListView, V extends Contract
    .ListModel> implements Contract.ListPresenter {
  /**
   * A non-null value takes over every method here, and each method then returns whatever the
   * dispatch call gives back.
   */
  public static transient IpChange $ipChange;
  private T listView;
  private BaseAdapter listAdapter;
  private V model;

  /**
   * The model is created before any subclass field is initialised, because produceModel runs
   * inside this constructor; a null model makes setListener throw NullPointerException.
   */
  public AbstractListPresenter(T listView) {
    this.listView = listView;
    this.model = produceModel();
    model.setListener(this);
    listAdapter = new MyListAdapter();
    this.listView.setAdapter(listAdapter);
  }

  public abstract V produceModel();

  public V getModel() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (V) ipChange.ipc$dispatch("getModel.()Lcom/taobao/selvodor/dr/contract/Contract$ListModel;", new Object[]{this});
    return this.model;
  }

  public T getView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (T) ipChange.ipc$dispatch("getView.()Lcom/taobao/selvodor/dr/contract/Contract$ListView;", new Object[]{this});
    return this.listView;
  }

  @Override
  public void initData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("initData.()V", new Object[]{this});
      return;
    }
    // Only this first-load entry shows the loading state; the refresh and load-more entries rely
    // on the list's own indicators, which the notify methods end.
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
    model.requestData();
  }

  @Override
  public void loadMoreData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("loadMoreData.()V", new Object[]{this});
      return;
    }
    model.requestMoreData();
  }

  @Override
  public void notifyDataOnSuccess(boolean hasMore) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyDataOnSuccess.(Z)V", new Object[]{this, new Boolean(hasMore)});
      return;
    }
    getView().dismissLoading();
    getView().hideAllExceptionView();

    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    // hasMore decides whether the footer allows another page or shows the end of the list.
    if (hasMore) {
      listView.onLoadMoreOnSuccessWithMore();
    } else {
      listView.onLoadMoreFinish();
    }
    // Redrawing after the view states change makes the adapter read the model's new count.
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void notifyDataEmpty() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyDataEmpty.()V", new Object[]{this});
      return;
    }
    if (listView.isRefreshing()) {
      listView.onRefreshComplete();
    }
    getView().dismissLoading();
    getView().hideAllExceptionView();
    // The adapter is redrawn before the empty view shows, so previously loaded rows are cleared;
    // the load-more footer is closed, not failed.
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
    // A network failure marks load-more failed and does not redraw, so the loaded rows stay as
    // they were.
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
    // Shows the response's retMsg when a response exists, else the default error view.
    if (mtopResponse != null) {
      listView.showErrorView(mtopResponse.getRetMsg());
    } else {
      listView.showErrorView();
    }
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    // Model teardown goes through getModel, so a dispatched getter applies.
    getModel().onDestroy();
  }

  /**
   * A non-static inner adapter: it reads the enclosing presenter's model and row builder, and only
   * the presenter can construct it.
   */
  public class MyListAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;

    private MyListAdapter() {}

    @Override
    public int getCount() {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
      return model.getCount();
    }

    @Override
    public Object getItem(int position) {
      IpChange ipChange = $ipChange;
      if (ipChange != null)
        return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
      return model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
      // The position doubles as the id, so the third row has id 2.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
      // Each row view comes from the presenter's getListItemView, which receives convertView for
      // reuse.
      return AbstractListPresenter.this.getListItemView(position, convertView, parent);
    }
  }
}
