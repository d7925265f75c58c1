/*
 * Extends the base view model with LiveData for a paged list: the rows, a refreshing flag and a
 * has-more flag. The model reports back through the listener methods, which reuse the base content
 * and response-state updates and then clear the refreshing flag. Load-more failures post response
 * states 4 and 5, which the list response observers turn into failure calls on the view. Requests
 * go to the model, with loadMoreData calling requestMoreData for the next page.
 */
package com.taobao.selvodor.mvvm.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.taobao.selvodor.mvvm.RequestResult;
import com.taobao.selvodor.mvvm.contract.ListContract.ListDataListener;
import com.taobao.selvodor.mvvm.contract.ListContract.ListModelContract;
import com.taobao.selvodor.mvvm.contract.ListContract.ListViewModelContract;
import com.taobao.selvodor.mvvm.contract.MvvmContract.SessionListener;
import com.taobao.diandian.util.TaoLog2;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseListViewModel<M extends ListModelContract> extends MVVMBaseViewModel<M>
        implements SessionListener, ListDataListener, ListViewModelContract {

    /**
     * Holds the list rows; the list data observers hand each new value to the adapter.
     */
    protected MutableLiveData<ArrayList<Object>> mDataList = new MutableLiveData<>();

    /**
     * A false value ends pull-to-refresh in the list refresh observers; it is set to false by the
     * data-changed, empty, error and net-error notifications.
     */
    protected MutableLiveData<Boolean> mIsRefreshing = new MutableLiveData<>();

    protected MutableLiveData<Boolean> mHasMore = new MutableLiveData<>();

    public MVVMBaseListViewModel(Application application, Bundle bundle) {
        super(application, bundle);
    }

    @Override
    public void notifyListDataChange(boolean hasMore) {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyListDataChange|hasMore:" + hasMore);
        // Posts response state 0 and shows content before the refresh and has-more flags are
        // updated.
        super.notifyDataChanged();
        mIsRefreshing.setValue(false);
        mHasMore.setValue(hasMore);
    }

    @Override
    public void notifyDataEmpty() {
        super.notifyDataEmpty();
        mIsRefreshing.setValue(false);
    }

    @Override
    public void notifyDataOnError(MtopResponse mtopResponse) {
        super.notifyDataOnError(mtopResponse);
        mIsRefreshing.setValue(false);
    }

    @Override
    public void notifyNetError() {
        super.notifyNetError();
        mIsRefreshing.setValue(false);
    }

    @Override
    public void notifyLoadMoreFailByNetError() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");
        // State 5 leaves the loading and content flags untouched, unlike the base failure states.
        mResponseState.setValue(new RequestResult(5));
    }

    @Override
    public void notifyLoadMoreFailByError(MtopResponse response) {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");
        // State 4 carries the failing response so the view can read it.
        mResponseState.setValue(new RequestResult(4, response));
    }

    @Override
    public void updateDataList(ArrayList objects) {
        mDataList.setValue(objects);
    }

    @Override
    public void loadMoreData() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "loadMoreData");
        getModel().requestMoreData();
    }

    @Override
    public void requestData() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "requestData");
        getModel().request();
    }

    @Override
    public void requestDataAndShowLoading() {
        // Clears the refresh flag first, so any pull-to-refresh indicator is ended before the base
        // class shows loading and sends the request.
        mIsRefreshing.setValue(false);
        super.requestDataAndShowLoading();
    }

    @Override
    public MutableLiveData<ArrayList<Object>> getDataList() {
        return mDataList;
    }

    @Override
    public MutableLiveData<Boolean> getIsRefreshing() {
        return mIsRefreshing;
    }

    @Override
    public MutableLiveData<Boolean> getHasMore() {
        return mHasMore;
    }
}
