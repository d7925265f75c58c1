/*
 * Manages a paged list loaded from remote requests and reports to a list data listener whether a
 * load succeeded, failed or came back empty. request() builds fresh request input, sets it to the
 * first page and sends it. requestMoreData() reuses that input with the next page number.
 * onSuccess and onError compare the request's page number with the first page number to tell a
 * refresh from a load-more. A refresh replaces the shared item list; a load-more appends to it.
 * The page counter only advances after a non-empty page has been appended.
 */
package com.taobao.selvodor.mvp.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.BaseListApiInData;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base List Model
 */
public abstract class BaseListModel<Z extends IItemBean, K extends BaseRemoteBusiness, T extends BaseListContract.IListDataListener, V extends BaseContract.ISessionListener, M extends BaseListApiInData> extends BaseModel<K, T, V, M> implements BaseListContract.IListModel<Z, T, V>, RequestListener {

    /**
     * First page number taken from getInitPageNum() on every request(); it stays -1 until the
     * first request. The callbacks compare the input's page number with it to detect a first-page
     * load.
     */
    private int initPageNum = -1;

    /**
     * Page that requestMoreData() asks for next. request() resets it to initPageNum, and onSuccess
     * increments it only after a non-empty page has been appended.
     */
    private int currentInPageNum = 1;

    /**
     * Holds the items of every page loaded so far, in order; it is never null once the constructor
     * finishes.
     */
    private ArrayList<Z> dataList; // page datas
    /**
     * Null until request(). It is kept so that requestMoreData() sends the same parameters with
     * only the page number changed.
     */
    private M mListApiInData;

    public BaseListModel(T pListDataListener, V pSessionListener, Bundle arguments) {
        super(pListDataListener, pSessionListener, arguments);
        // Runs after the super constructor, so getCount() and getListData() work before any
        // request has been made.
        clearListDataAndInit();
    }

    @Override
    public M getApiInData() {
        return mListApiInData;
    }

    @Override
    public void request() {
        // Fresh input on each call, so a refresh starts over. The old items are cleared only when
        // the first-page result arrives, and stay visible until then.
        mListApiInData = produceApiInData();
        initPageNum = getInitPageNum();
        currentInPageNum = initPageNum;
        mListApiInData.setPageNum(initPageNum);
        mListApiInData.setPageSize(getPageSize());
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "request|pageNum:" + initPageNum + "|pageSize:" + getPageSize() + "|isMock:" + isMock());
        if (isMock()) {
            // In mock mode, -1 becomes the main request type and onSuccess runs synchronously with
            // null data, which it replaces with mockData().
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
        } else {
            // The id returned by makeRequest is what onSuccess and onError match against to tell
            // main responses from secondary ones.
            setMainRequestType(makeRequest(mBusiness, mListApiInData));
        }
    }

    @Override
    public void requestMoreData() {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "requestMoreData|pageNum:" + currentInPageNum + "|isMock:" + isMock());
        // Does nothing if request() has not run yet.
        if (mListApiInData != null) {
            // With initPageNum 1, after the first page has loaded, currentInPageNum is 2, so this
            // asks for page 2.
            mListApiInData.setPageNum(currentInPageNum);
            if (isMock()) {
                setMainRequestType(-1);
                onSuccess(null, null, -1, null);
            } else {
                setMainRequestType(makeRequest(mBusiness, mListApiInData));
            }
        }
    }

    @Override
    public boolean openMock() {
        return false;
    }

    @Override
    public Object mockData() {
        return null;
    }

    @Override
    public abstract M produceApiInData();

    /**
     * init List Data
     */
    private void clearListDataAndInit() {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "clearListDataAndInit");
        if (dataList == null) {
            dataList = new ArrayList<Z>();
        } else {
            dataList.clear();
        }
    }

    @Override
    public void onFailForSecondaryRequest(RemoteRequest remoteBusiness, Object requestParam, int requestType, MtopResponse mtopResponse) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccessForSecondaryRequest(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    @Override
    public int getCount() {
        return (dataList == null ? 0 : dataList.size());
    }

    @Override
    public Z getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to
        // getCount()-1.
        return (dataList == null ? null : dataList.get(position));
    }

    @Override
    public List<Z> getListData() {
        // Returns the live list, so changes made by a caller change the model's data.
        return dataList;
    }

    public void setListData(@NonNull List<Z> pListData) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "setListData|DataSize:" + pListData.size());
        // Copies into a new list so that the later addAll calls in onSuccess never modify the
        // caller's list.
        ArrayList<Z> temp = new ArrayList<Z>();
        for (Z zs : pListData) {
            temp.add(zs);
        }
        dataList = temp;
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object requestParam, int requestType, MtopResponse mtopResponse) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());

        if (requestType == getMainRequestType()) {
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                if (getDataListener() != null) {
                    // A failed first page clears the list so the view shows the error instead of
                    // stale items. A failed load-more keeps what is already loaded.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        getListData().clear();
                        getDataListener().notifyNetError();
                    } else {
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }
            } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
                // An invalid session is reported the same way whatever the page, and the list is
                // left untouched.
                if (getSessionListener() != null) {
                    getSessionListener().notifySessionInvalid();
                }
            } else {
                if (getDataListener() != null) {
                    if (mListApiInData.getPageNum() == initPageNum) {
                        getListData().clear();
                        getDataListener().notifyDataOnError(mtopResponse);
                    } else {
                        getDataListener().notifyLoadMoreFailByError(mtopResponse);
                    }
                }
            }
        } else {
            onFailForSecondaryRequest(remoteBusiness, requestParam, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");
        // With no data listener, for example after onDestroy, the response is ignored completely
        // and the page counter does not move.
        if (getDataListener() != null) {
            if (isMock() || requestType == getMainRequestType()) {
                if (isMock()) {
                    data = mockData();
                }
                // Null data reports empty without clearing the list.
                if (data == null) {
                    getDataListener().notifyDataEmpty();
                } else {
                    // Data that does not implement IListApiOutData produces no notification at
                    // all.
                    if (data instanceof BaseListContract.IListApiOutData) {
                        List responseList = ((BaseListContract.IListApiOutData) data).getListData();
                        int totalCount = ((BaseListContract.IListApiOutData) data).getTotalCount();

                        if (mListApiInData.getPageNum() == initPageNum) {
                            getListData().clear();

                            // An empty first page leaves the list cleared, reports empty and
                            // returns before the page counter is advanced.
                            if (responseList == null || responseList.size() == 0) {
                                getDataListener().notifyDataEmpty();
                                return;
                            }
                        }
                        if (responseList != null && responseList.size() > 0) {
                            boolean isHaveMoreData = true;
                            // A totalCount of 0 means the total is unknown, so more pages are
                            // assumed only if a full page came back. For example, with pageSize 20
                            // and 15 items, there are no more.
                            if (totalCount == 0) {
                                if (responseList.size() < mListApiInData.getPageSize()) {
                                    isHaveMoreData = false;
                                }
                            } else {
                                // Items requested up to this page. With initPageNum 1, pageSize 20
                                // and totalCount 45, page 1 gives 20 and page 2 gives 40, so both
                                // have more; page 3 gives 60, so it is the last.
                                int pre_count = (mListApiInData.getPageNum() == initPageNum ? mListApiInData.getPageSize() : mListApiInData.getPageNum() * mListApiInData.getPageSize());
                                if (totalCount <= pre_count) {
                                    isHaveMoreData = false;
                                }
                            }
                            // Subclasses can inspect or change the incoming page before it is
                            // appended, and react after the append.
                            beforeMainRequestDataAdded(responseList);
                            getListData().addAll(responseList);
                            afterMainRequestDataAdded();
                            // Advancing only on success means a failed load-more retries the same
                            // page.
                            currentInPageNum++;
                            getDataListener().notifyListDataChange(isHaveMoreData);
                        } else {
                            // An empty later page signals the end of the list, and the page
                            // counter is not advanced.
                            getDataListener().notifyListDataChange(false);
                        }
                    }
                }
            } else {
                onSuccessForSecondaryRequest(remoteBusiness, requestParam, requestType, data);
            }
        }
    }

    @Override
    public void saveRequestData(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        // This class's onSuccess never calls this; loaded items are kept in dataList instead.
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
    }

    /**
     * Default hooks are empty; subclasses override them.
     */
    public void beforeMainRequestDataAdded(List<Z> dataList) {
    }

    public void afterMainRequestDataAdded() {
    }

    /**
     * request initPageNum
     * @return initial page number
     */
    public abstract int getInitPageNum();

    /**
     * mListApiInData.setPageSize(getPageSize());
     * @return pageSize
     */
    public abstract int getPageSize();

}
