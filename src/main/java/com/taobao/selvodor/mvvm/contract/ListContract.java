/*
 * Contracts for the paged list version of the MVVM layers: the view-facing ViewModel API adds
 * list, refreshing and has-more LiveData plus loadMoreData(), and the model adds
 * requestMoreData(). The ViewModel-side listener receives list updates and load-more outcomes, and
 * ListResponse lets a response expose its items and a total count.
 */
package com.taobao.selvodor.mvvm.contract;

import androidx.lifecycle.LiveData;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface ListContract
{
    /**
     * BaseListViewModel 提供给 列表View层(Activity/Fragment等) 调用的公共接口
     */
    interface ListViewModelContract extends MvvmContract.ViewModelContract {
        LiveData getDataList();

        LiveData getIsRefreshing();

        LiveData getHasMore();

        void loadMoreData();
    }

    /**
     * BaseListViewModel模块的model层 初始化时的接口
     *
     */
    interface ListModelContract<Z extends ViewProviderSupplier, T extends MvvmContract.DataListener, V extends MvvmContract.SessionListener> extends MvvmContract.ModelContract<T, V> {
        void requestMoreData();
    }

    /**
     * { modelContract -> BaseListViewModel } ViewModel层的接口
     */
    interface ListDataListener extends MvvmContract.DataListener {
        /**
         * BaseListModel passes its own mutable list, so an implementation that keeps the reference
         * sees its later clears and appends.
         */
        void updateDataList(ArrayList dataList);
        void notifyListDataChange(boolean hasMore);
        void notifyLoadMoreFailByError(MtopResponse mtopResponse);
        void notifyLoadMoreFailByNetError();
    }

    interface ListDataProvider<Z extends Object> {
        List<Z> getListData();
    }

    /**
     * Returning 0 from getTotalCount() makes BaseListModel decide has-more from whether a full
     * page came back.
     */
    interface ListResponse<Z extends Object> extends ListDataProvider<Z> {
        /**
         * 当返回值为0时 使用len判别
         */
        int getTotalCount();
    }
}
