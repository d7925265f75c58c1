/*
 * A presenter base for grouped (expandable) lists. Its constructor builds an adapter from the
 * subclass's builder and hands it to the view. The adapter reads group and child counts and items
 * from the model on every call, and asks the subclass's abstract methods for row views. The model
 * reports back through the notify callbacks. These reset the view's loading, exception and refresh
 * states, then refresh the adapter or show a load-more failure.
 */
package com.taobao.selvodor.mvp.presenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseGroupListContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseGroupListPresenter<T extends BaseGroupListContract.IGroupListView, V extends BaseGroupListContract.IGroupListModel>
        extends BasePresenter<T, V>
        implements BaseContract.ISessionListener,
        BaseGroupListContract.IGroupListPresenter,
        BaseListContract.IListDataListener {
    /**
     * Created once in the constructor and shared with the view, so notifyListDataChange only has
     * to signal this instance to redraw.
     */
    private BaseGroupListAdapter listAdapter;

    public BaseGroupListPresenter(T theView, Bundle argument) {
        super(theView, argument);
        // produceDefaultAdapterBuilder runs while the superclass is still being constructed,
        // before any subclass field initializers or constructor body have run. Overrides must not
        // rely on subclass fields. getView() must already return the view stored by super.
        listAdapter = this.produceDefaultAdapterBuilder().Build();
        getView().setAdapter(listAdapter);
    }

    @Override
    public void notifyListDataChange(boolean hasMoreData) {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange|hasMore:" + hasMoreData);

        // Loading, exception and refresh indicators are cleared before the adapter redraws, so the
        // refreshed rows are not drawn under a stale overlay.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        getView().stopRefreshing();

        // Guards against an overriding builder's Build returning null.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        // The flag only picks the load-more footer state: true leaves paging open, false marks the
        // list as finished.
        if (hasMoreData) {
            getView().loadMoreSuccessWithMore();
        } else {
            getView().loadMoreSuccessFinish();
        }
    }

    @Override
    public final void requestDataArrived() {
    }

    @Override
    public void notifyLoadMoreFailByNetError() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");

        // Unlike a success, failures neither stop pull-to-refresh nor notify the adapter, so rows
        // already shown stay as they were.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        getView().loadMoreFailByNetError();
    }

    @Override
    public void notifyLoadMoreFailByError(MtopResponse mResponse) {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");

        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        getView().loadMoreFailByError(mResponse);
    }

    @Override
    public void loadMoreData() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "loadMoreData");
        // Returns at once; the outcome comes back later through notifyListDataChange or one of the
        // load-more failure callbacks.
        getModel().requestMoreData();
    }

    public abstract View getGroupItemView(int groupPosition,
                                          boolean isExpanded,
                                          View view,
                                          ViewGroup viewGroup);

    public abstract View getChildItemView(int groupPosition,
                                          int childPosition,
                                          boolean isLastChild,
                                          View view,
                                          ViewGroup viewGroup);

    public abstract GroupAdapterBuilder produceDefaultAdapterBuilder();

    /**
     * Non-static, so Build can create the presenter-bound adapter. Defaults: stable ids on,
     * children not selectable, all items enabled. Setters return the builder for chaining, e.g.
     * setChildSelectable(true).Build().
     */
    public class GroupAdapterBuilder {
        public boolean hasStableIds = true;
        public boolean isChildSelectable = false;
        public boolean areAllItemsEnabled = true;

        public GroupAdapterBuilder setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
            return this;
        }

        public GroupAdapterBuilder setChildSelectable(boolean isChildSelectable) {
            this.isChildSelectable = isChildSelectable;
            return this;
        }

        public GroupAdapterBuilder setAllItemEnabled(boolean areAllItemsEnabled) {
            this.areAllItemsEnabled = areAllItemsEnabled;
            return this;
        }

        public BaseGroupListAdapter Build() {
            BaseGroupListAdapter rvAdapter =
                    new BaseGroupListAdapter(this.hasStableIds, this.isChildSelectable,
                            this.areAllItemsEnabled);
            return rvAdapter;
        }
    }

    /**
     * Non-static so every count and item lookup goes straight to the presenter's current model,
     * with nothing cached. A model change shows only after notifyDataSetChanged.
     */
    public class BaseGroupListAdapter extends BaseExpandableListAdapter {
        private boolean hasStableIds;
        private boolean isChildSelectable;
        private boolean areAllItemsEnabled;

        public BaseGroupListAdapter(boolean hasStableIds,
                                    boolean isChildSelectable,
                                    boolean areAllItemsEnabled) {
            this.hasStableIds = hasStableIds;
            this.isChildSelectable = isChildSelectable;
            this.areAllItemsEnabled = areAllItemsEnabled;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return areAllItemsEnabled;
        }

        @Override
        public int getGroupCount() {
            return getModel().getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getModel().getChildCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getModel().getGroupItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getModel().getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so group 3 has id 3. An item's id changes when an
            // item before it is inserted or removed.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Only the child position is used, so the first child of every group has id 0.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return hasStableIds;
        }

        @Override
        public View getGroupView(int groupPosition,
                                 boolean isExpanded,
                                 View convertView,
                                 ViewGroup parent) {
            // Row creation and recycling of convertView are left entirely to the subclass's
            // getGroupItemView, and likewise for children below.
            return getGroupItemView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition,
                                 int childPosition,
                                 boolean isLastChild,
                                 View convertView,
                                 ViewGroup parent) {
            return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // One flag set at build time answers for every child, whatever its position.
            return isChildSelectable;
        }
    }

}
