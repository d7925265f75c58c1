/*
 * Paged list model: request() builds fresh request input and restarts from the subclass's initial
 * page, while requestMoreData() resends that input with the next page number. Responses come back
 * through onSuccess() and onError(), which treat a page number equal to initPageNum as the first
 * page: the first page replaces the shared dataList, later pages append to it. The page counter
 * advances only after a non-empty successful page, so a failed load-more asks for the same page
 * again. Responses whose type differs from the stored main type go to the secondary hooks, and
 * mock mode skips the network by calling onSuccess() directly.
 */
package com.taobao.selvodor.mvvm.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;
import com.taobao.selvodor.mvvm.contract.ListContract;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseListModel<Z extends ViewProviderSupplier, K extends BaseRemoteBusiness, T extends ListContract.ListDataListener, V extends MvvmContract.SessionListener, M extends MVVMBaseListApiInData>
        extends BaseModel< K, T, V, M> implements ListContract.ListModelContract< Z, T, V>
        , RequestListener {

    /**
     * 初始化的pageNum
     */
    private int initPageNum = -1;
    /**
     * 当前主要入参页数
     */
    private int currentInPageNum = 1;
    /**
     * Built anew by each request() and null until then, which makes requestMoreData() send nothing
     * before the first request.
     */
    private M mListApiInData;
    /**
     * The same list object is handed to updateDataList() on each change and then cleared or
     * extended in place; only setListData() swaps in a new copy.
     */
    private ArrayList<Z> dataList;

    public BaseListModel(T dataListener, V sessionListener, Bundle arguments) {
        super(dataListener, sessionListener, arguments);
        // Runs after the super constructor, so produceBussiness() and openMock() have already been
        // called when dataList is created here.
        clearListDataAndInit();
    }

    /** 获取初始化的ViewModel的pageNum */
    protected abstract int getInitPageNum();
    /** 获取初始化的ViewModel的pageSize */
    protected abstract int getPageSize();

    @Override
    protected abstract M produceApiInData();

    @Override
    public M getApiInData() {
        return mListApiInData;
    }

    @Override
    public void request() {
        // A new input object per call discards any page number set by earlier load-more requests.
        mListApiInData = produceApiInData();
        // 赋值pageNum
        initPageNum = getInitPageNum();
        // Restarting at the initial page makes the response count as a first page, so onSuccess()
        // clears the list instead of appending.
        currentInPageNum = initPageNum;
        mListApiInData.setPageNum(currentInPageNum);
        mListApiInData.setPageSize(getPageSize());
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "request|pageNum:" + initPageNum + "|pageSize:" + getPageSize() + "|isMock:" + this.isMock());
        // In mock mode -1 becomes the main type and onSuccess() runs at once; isMock() forces the
        // main branch there, and the null result is replaced by mockData().
        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
            return;
        }

        // The returned type is what onSuccess() and onError() compare against to tell this
        // response from secondary requests; each later request overwrites it.
        setMainRequestType(makeRequest(mBusiness, mListApiInData));
    }

    @Override
    public void requestMoreData() {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "requestMoreData|pageNum:" + currentInPageNum + "|isMock:" + this.isMock());
        if (mListApiInData == null) return;
        // currentInPageNum was advanced by the last non-empty successful page, e.g. initial page 1
        // plus one loaded page gives page 2 here; after a failure it is unchanged, so the same
        // page is requested again.
        mListApiInData.setPageNum(currentInPageNum);
        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
            return;
        }

        setMainRequestType(makeRequest(mBusiness, mListApiInData));
    }

    private void clearListDataAndInit() {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "clearListDataAndInit");
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object sourceData, int requestType, MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object reference, int requestType, Object result) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    /**
     * Replaces the list with a copy of listData without touching the page counter, so a later
     * requestMoreData() still uses currentInPageNum; a null argument fails at size().
     */
    protected void setListData(@NonNull List<Z> listData) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "setListData|DataSize:" + listData.size());
        ArrayList<Z> tempList = new ArrayList<>();
        for (Z data : listData) {
            tempList.add(data);
        }
        dataList = tempList;
        getDataListener().updateDataList(dataList);
    }

    /**
     * 下方方法中的method都属于主请求
     */
    protected void beforeMainRequestDataAdded(List listData) {
        // 列表数据添加前的回调，子类可复写
    }

    /**
     * Called after the page is appended to dataList and before the listener receives the updated
     * list, on first and later pages alike.
     */
    protected void afterMainRequestDataAdded() {
    }


    @Override
    public void onError(RemoteRequest request, Object sourceData, int requestType, MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        // This override replaces BaseModel.onError() without calling it, so onFailForMainRequest()
        // is not used by list models.
        if (requestType == getMainRequestType()) {
            // Network failure is checked before session invalidity, so a response matching both is
            // handled as a network error.
            if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
                if (getDataListener() != null) {
                    // A first-page failure empties the visible list before notifying; a later-page
                    // failure keeps the loaded items and only reports the load-more failure.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        // 刷新走网络错误的逻辑
                        dataList.clear();
                        getDataListener().updateDataList(dataList);
                        getDataListener().notifyNetError();
                    } else {
                        // 加载更多时网络错误走这个方法
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }
            } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) {
                // Session invalidity is reported whatever the page and leaves dataList unchanged.
                if (getSessionListener() != null) {
                    getSessionListener().notifySessionInvalid();
                }
            } else {
                if (getDataListener() != null) {
                    if (mListApiInData.getPageNum() == initPageNum) {
                        dataList.clear();
                        getDataListener().updateDataList(dataList);
                        // 刷新走数据错误的逻辑
                        getDataListener().notifyDataOnError(mtopResponse);
                    } else {
                        // 加载更多时数据错误走这个方法
                        getDataListener().notifyLoadMoreFailByError(mtopResponse);
                    }
                }
            } // 直接返回error信息，不区分后台T1Error等错误
        } else {
            onFailForSecondaryRequest(request, sourceData, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object reference, int requestType, Object result) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onSuccess");
        // After onDestroy() the listener is null, so late responses are dropped here before any
        // list change or page advance.
        if (getDataListener() == null) return;
        // Mock mode enters this branch whatever the request type, and the incoming result is
        // replaced by mockData().
        if (isMock() || requestType == getMainRequestType()) {
            if (isMock()) result = mockData();
            // A null result reports empty without clearing the list, unlike an empty first page
            // below; a non-null result that is not a ListResponse causes no notification at all.
            if (result == null) {
                // 处理数据为空的情况
                getDataListener().notifyDataEmpty();
                return;
            } else if (result instanceof ListContract.ListResponse) {
                // 数据处理
                ListContract.ListResponse listResponse = (ListContract.ListResponse) result;
                List listData = listResponse.getListData();
                int totalCount = listResponse.getTotalCount();

                // On the first page the list is cleared and published before its contents are
                // checked, so an empty first page ends with an empty list plus notifyDataEmpty().
                if (mListApiInData.getPageNum() == initPageNum) {
                    // 首页数据先清空列表
                    dataList.clear();
                    getDataListener().updateDataList(dataList);

                    // 处理数据为空的情况
                    if (listData == null || listData.size() == 0) {
                        getDataListener().notifyDataEmpty();
                        // 已经将listDataList清空，上方通知数据清空
                        return;
                    }

                }

                if (listData != null && listData.size() > 0) {
                    boolean hasMore;
                    // Without a total count, a full page implies more: with page size 20, 20 items
                    // gives true and 15 gives false.
                    if (totalCount == 0) { // 不返回总记录数的接口使用
                        hasMore = listData.size() >= mListApiInData.getPageSize();
                    } else { // 返回返回总记录数的接口使用
                        // With a total count, it is compared against the items requested so far:
                        // total 45, size 20, initial page 1 gives 45>20 true, page 2 gives 45>40
                        // true, page 3 gives 45>60 false; the first-page branch uses the page size
                        // alone, which equals pageNum*pageSize only when the initial page is 1.
                        hasMore = totalCount > ((mListApiInData.getPageNum() == initPageNum) ? mListApiInData.getPageSize() : (mListApiInData.getPageNum() * mListApiInData.getPageSize()));
                    }
                    beforeMainRequestDataAdded(listData);
                    dataList.addAll(listData);
                    afterMainRequestDataAdded();

                    getDataListener().updateDataList(dataList);
                    // Advanced only here, after a non-empty page, so the next requestMoreData()
                    // asks for the following page; empty or failed pages leave it unchanged.
                    currentInPageNum++;
                    // 列表数据源变化处理
                    getDataListener().notifyListDataChange(hasMore);
                } else {
                    // 列表数据源变化处理
                    getDataListener().notifyListDataChange(false);
                }
            }
        } else {
            onSuccessForSecondaryRequest(request, reference, requestType, result);
        }
    }

    @Override
    protected Object mockData() {
        // The default mock data is null, so a subclass that only enables openMock() gets
        // notifyDataEmpty().
        return null;
    }

    @Override
    protected boolean openMock() {
        // Read once in the BaseModel constructor; returning true sends every request() and
        // requestMoreData() to mockData() instead of makeRequest().
        return false;
    }
}
