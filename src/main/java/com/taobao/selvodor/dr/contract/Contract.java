package com.taobao.selvodor.dr.contract;

import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * MVP contract. A Model reports results to a DataListener, and Presenter extends DataListener, so
 * a presenter can be registered directly as its model's listener.
 */
public interface Contract {
    interface Presenter extends DataListener {

        /**
         * 初始化数据
         */
        void initData();

        /**
         * 刷新数据
         * 针对添加下拉刷新的情景使用
         */
        void refreshData();


        /**
         * 加载更多数据
         */
        void loadMoreData();

        /**
         * Activity和Frargment销毁的过程中调用
         */

        void onDestroy();

    }

    interface ListPresenter extends Presenter {

        /**
         * 获取一般列表Item的View
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        android.view.View getListItemView(int position, android.view.View convertView, ViewGroup parent);

    }

    interface GroupedListPresenter extends Presenter {

        /**
         * 获取分组列表Group的View
         * @param groupPosition
         * @param isExpanded
         * @param convertView
         * @param parent
         * @return
         */
        android.view.View getGroupItemView(int groupPosition, boolean isExpanded,
                              android.view.View convertView, ViewGroup parent);

        /**
         * 获取分组列表Child的View
         * @param groupPosition
         * @param childPosition
         * @param isLastChild
         * @param convertView
         * @param parent
         * @return
         */
        android.view.View getChildItemView(int groupPosition, int childPosition,
                              boolean isLastChild, android.view.View convertView, ViewGroup parent);

    }

    /**
     * T ties each model to the listener type it reports to. setListener and getListener use that
     * same type.
     */
    interface Model<T extends DataListener> {

        /**
         * 请求数据前的数据的设置，主要用于请求的触发
         */
        void request();

        /**
         * 初始化时请求数据
         */
        void requestData();

        /**
         * 加载更多数据
         */
        void requestMoreData();

        /**
         * 请求完成后释放资源，主要用于请求的终结处理
         */
        void onDestroy();

        /**
         * 设置监听事件
         * @param listener
         */
        void setListener(T listener);

        /**
         * 获取监听事件
         * @return
         */
        T getListener();

        /**
         * 清空数据
         */
        void cleanData();
    }

    /**
     * V is the row item type. getCount and getItem should agree with the list returned by getData.
     */
    interface ListModel<T extends DataListener, V> extends Model<T> {
        /**
         * 获取列表数据
         * @return
         */
        List<V> getData();

        /**
         * 获取列表长度
         * @return
         */
        int getCount();

        /**
         * 根据角标获取Item
         * @param position
         * @return
         */
        V getItem(int position);

    }

    /**
     * Two-level data. Each Group carries a type string and its own child list, and getChildCount
     * and getChildItem index into the group at groupPosition.
     */
    interface GroupedListModel<T extends DataListener, V> extends Model<T> {

        /**
         * 获取分组数据
         * @return
         */
        List<Group<V>> getData();

        /**
         * 获取分组长度
         * @return
         */
        int getGroupCount();

        /**
         * 获取子列表长度
         * @param groupPosition
         * @return
         */
        int getChildCount(int groupPosition);

        /**
         * 获取分组对象
         * @param groupPosition
         * @return
         */
        Group<V> getGroup(int groupPosition);

        /**
         * 获取子列表对象
         * @param groupPosition
         * @param childPosition
         * @return
         */
        V getChildItem(int groupPosition, int childPosition);

        /**
         * 分组类
         * @param <V>
         */
        interface Group<V> {

            /**
             * 分组类型
             * @return
             */
            String getType();

            /**
             * 获取子列表数据
             * @return
             */
            List<V> getChildren();
        }
    }

    /**
     * There are two showErrorView overloads. The one taking retry is documented as the
     * network-error case, alongside the separate showNetErrorView.
     */
    interface View {
        /**
         * 展示加载
         */
        void showLoading();

        /**
         * 关闭加载
         */
        void dismissLoading();

        /**
         * 错误页面
         */
        void showErrorView();

        /**
         * 网络错误
         * @param retry
         */
        void showErrorView(String retry);

        /**
         * 显示Toast提示
         * @param message
         */
        void showToastHint(String message);

        /**
         * 网络错误
         */
        void showNetErrorView();
        
        void hideAllExceptionView();

        /**
         * 空view，提醒没有数据
         */
        void showEmptyView();

        /**
         * 是否在刷新列表数据，用于防止重复刷新
         * @return
         */
        boolean isRefreshing();

        /**
         * 是否展示列表
         * @param flag
         */
        void showContent(boolean flag);

        /**
         * 下拉刷新结束
         */
        void onRefreshComplete();
    }

    /**
     * T is the adapter type. GroupedListView fixes it to ExpandableListAdapter.
     */
    interface ListView<T> extends View {
        /**
         * 设置Listview的adapter
         * @param adapter
         */
        void setAdapter(T adapter);

        /**
         * 加载更多结束
         */
        void onLoadMoreFinish();

        /**
         *  加载更多成功，且有更多数据
         */
        void onLoadMoreOnSuccessWithMore();

        /**
         * 加载更多失败
         */
        void onLoadMoreFailed();
    }

    interface GroupedListView extends ListView<ExpandableListAdapter> {
        /**
         * 展开列表
         * @param groupPosition
         */
        void expandGroup(int groupPosition);

    }

    /**
     * The callbacks keep success, empty, server error with its MtopResponse, and network error
     * apart, so a view can show a distinct state for each.
     */
    interface DataListener {

        /**
         * 通知数据请求成功
         * @param hasMore 是否还有更多数据
         */
        void notifyDataOnSuccess(boolean hasMore);

        /**
         * 没有数据
         */
        void notifyDataEmpty();

        /**
         * 通知数据错误
         * @param response
         */
        void notifyDataOnError(MtopResponse response);

        /**
         * 通知网络错误
         */
        void notifyNetError();
    }

}
