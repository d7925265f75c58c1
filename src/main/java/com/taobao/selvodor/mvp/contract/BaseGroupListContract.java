/*
 * Extends the list contract to two-level data. An API response yields a list of groups plus a
 * total count, and each group exposes its own child list. The group-list model indexes into these
 * by group and child position. Presenter and view add nothing beyond the plain list contract.
 */
package com.taobao.selvodor.mvp.contract;

import java.util.List;

public interface BaseGroupListContract {


    interface IGroupListApiOutData<X extends IListApiOutGroupData> {
        /*获取GroupList的数据*/
        List<X> getGroupListData();
        /*获取GroupList的接口返回元素的数量*/
        int getTotalCount();
    }


    interface IListApiOutGroupData<Y> {
        /*获取每一个组下面的item数据*/
        List<Y> getChildListData();
    }


    /**
     * Positional lookups; BaseGroupListModel answers them from the groups it has accumulated over
     * all loaded pages.
     */
    interface IGroupListModel<X extends IListApiOutGroupData<Y>, Y, T extends BaseListContract.IListDataListener, V extends BaseContract.ISessionListener>
            extends BaseContract.IModel<T, V> {

        int getGroupCount();

        int getChildCount(int position);

        X getGroupItem(int groupPosition);

        Y getChildItem(int groupPosition, int childPosition);

        /**
         * 获取所有的数据 二维数组
         */
        List<X> getGroupListData();

        /**
         * 获取某个组下的子项数据
         */
        List<Y> getChildListData(int groupPosition);

        /**
         * 请求更多数据
         */
        void requestMoreData();

    }

    interface IGroupListPresenter extends BaseListContract.IListPresenter {

    }

    interface IGroupListView<T> extends BaseListContract.IListView<T> {

    }

}
