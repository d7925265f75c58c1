/*
 * Keeps a paged list of items on top of the single-request flow of BaseModel. request() builds
 * fresh request input, resets paging to getInitPageNum() and sends the first page, and
 * requestMoreData() resends that input with the current page number. Both record the returned
 * request type as the main one, so onSuccess and onError can tell list responses from other
 * requests made through the same business object. Each non-empty page is appended to dataList, the
 * page counter advances, and the listener learns whether more pages remain.
 */
package com.taobao.selvodor.mvp.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.BaseListApiInData;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.LogUtil;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BaseListModel<Z extends ViewProviderSupplier, K extends BaseRemoteBusiness, T extends ListContract.ListDataListener, V extends MvpContract.SessionListener, M extends BaseListApiInData>
        extends BaseModel<K, T, V, M>
        implements ListContract.ListPresenter<Z, T, V>, RequestListener {

    /**
     * Items backing the list: created empty by the constructor, cleared on a first-page response
     * or error, and appended to on each non-empty page.
     */
    private ArrayList<Z> dataList;

    private M mListApiInData;

    /**
     * Stays -1 until request() runs; a response whose page number equals it is treated as a
     * refresh rather than a load-more.
     */
    private int initPageNum = -1; //初始pageNum

    /**
     * Only incremented after a non-empty page is appended, so after a failed or empty load-more
     * the next requestMoreData() asks for the same page again.
     */
    private int currentInPageNum = 1;//实际随着分页变化的页码


    public BaseListModel(T dataListener,
                         V sessionListener, Bundle arguments) {
        super(dataListener, sessionListener, arguments);
        clearListDataAndInit();

    }

    protected abstract int getInitPageNum();

    protected abstract int getPageSize();

    /**
     * Does nothing until request() has created the input. In mock mode nothing is sent and
     * onSuccess runs at once with type -1.
     */
    @Override
    public void requestMoreData() {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "requestMoreData|pageNum:" + currentInPageNum + "|isMock:" + isMock());
        if (mListApiInData != null) {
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
    public M getApiInData() {
        return mListApiInData;
    }

    /**
     * 进入需要加载数据时候必须调用一次，多次调用视为重新加载数据
     **/
    @Override
    public void request() {
        // A new input object is produced on every call, so parameters from an earlier load are not
        // carried over.
        mListApiInData = produceApiInData();
        initPageNum = getInitPageNum();
        currentInPageNum = initPageNum;
        mListApiInData.setPageNum(initPageNum);
        mListApiInData.setPageSize(getPageSize());
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "request|pageNum:" + initPageNum + "|pageSize:" + getPageSize() + "|isMock:" + isMock());

        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
        } else {
            setMainRequestType(makeRequest(mBusiness, mListApiInData));
        }
    }


    //初始化列表数据，已有时仅仅清除数据
    private void clearListDataAndInit() {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "clearListDataAndInit");
        if (dataList == null) {
            dataList = new ArrayList<Z>();
        } else {
            dataList.clear();
        }
    }

    //再次或多次ListApi请求失败处理，如果有需要可以覆写
    @Override
    protected void onFailForSecondaryRequest(RemoteRequest mtopRequest, Object arg, int requestType, MtopResponse mtopResponse) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    //再次或多次ListApi请求成功处理，如果有需要可以覆写
    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Z getItem(int position) {
        if (dataList == null) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public List<Z> getListData() {
        return dataList;
    }

    /**
     * Copies the items into a new ArrayList, so later clear and addAll calls never touch the
     * caller's list; objects must be non-null because its size is logged first.
     */
    protected void setListData(@NonNull List<Z> objects) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "setListData|DataSize:" + objects.size());
        ArrayList<Z> newDataList = new ArrayList<Z>();
        for (Z object : objects) {
            newDataList.add(object);
        }
        dataList = newDataList;
    }

    /**
     * 具体的Api请求实现的FailCallback处理
     **/
    @Override
    public void onError(RemoteRequest mtopRequest, Object arg, int requestType, MtopResponse mtopResponse) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        if (requestType == getMainRequestType()) {
            if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
                if (getDataListener() != null) {
                    // A network failure on the first page empties the list and ends loading; on a
                    // later page the items already shown are kept and onFinish2 is called instead.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        getListData().clear();
                        getDataListener().onLoadComplete();
                    } else {
                        ((ListContract.ListDataListener) getDataListener()).onFinish2();
                    }
                }
            } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) {
                if (getSessionListener() != null) {
                    getSessionListener().onSessionExpired();
                }
            } else {
                // Other errors: the first page clears the list and passes the response to
                // onDataLoaded, while a later page reports it through onResponseError.
                if (getDataListener() != null) {
                    if (mListApiInData.getPageNum() == initPageNum) {
                        getListData().clear();
                        getDataListener().onDataLoaded(mtopResponse);
                    } else {
                        ((ListContract.ListDataListener) getDataListener()).onResponseError(mtopResponse);
                    }
                }
            }
        } else {
            onFailForSecondaryRequest(mtopRequest, arg, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");

        // After onDestroy the listener is null, so every response, secondary ones included, is
        // dropped here.
        if (getDataListener() == null) {
            return;
        }

        // In mock mode any callback counts as the main request and its result is replaced by
        // mockData(); with the default null mockData() this ends in onLoadError.
        if (isMock() || requestType == getMainRequestType()) {
            if (isMock()) {
                result = mockData();
            }

            if (result == null) {
                ((ListContract.ListDataListener) getDataListener()).onLoadError();
                return;
            }

            // Only TotalCountHolder results are handled; any other non-null main result produces
            // no listener call.
            if (result instanceof ListContract.TotalCountHolder) {
                List listData = ((ListContract.TotalCountHolder) result).getListData();
                int totalCount = ((ListContract.TotalCountHolder) result).getTotalCount();

                // A refresh clears the old items first, and an empty first page is reported as a
                // load error, not as an empty list.
                if (mListApiInData.getPageNum() == initPageNum) {//刷新
                    getListData().clear();
                    if (listData == null || listData.size() == 0) {
                        ((ListContract.ListDataListener) getDataListener()).onLoadError();
                        return;
                    }
                }

                if (listData != null && listData.size() > 0) {
                    boolean hasMore = false;
                    // A totalCount of 0 means the total is unknown, so a full page is taken to
                    // mean more may follow: with pageSize 20, a page of 20 items gives true and 13
                    // items gives false.
                    if (totalCount == 0) {//当前无法确定是否有totalCount
                        hasMore = listData.size() >= mListApiInData.getPageSize();
                    } else {
                        // Otherwise the items loaded so far are taken as pageNum times pageSize,
                        // or one pageSize on the first page. With initPageNum 1, pageSize 20 and
                        // totalCount 55, page 2 gives 40 so more remain, and page 3 gives 60 so
                        // loading stops.
                        int currentNum = mListApiInData.getPageNum() == initPageNum ? mListApiInData.getPageSize() : mListApiInData.getPageNum() * mListApiInData.getPageSize();
                        hasMore = totalCount > currentNum;
                    }
                    // The hooks run around addAll so a subclass can change the incoming page
                    // before it is appended and react once the list has grown.
                    beforeMainRequestDataAdded(listData);
                    getListData().addAll(listData);
                    afterMainRequestDataAdded();
                    ++currentInPageNum;
                    ((ListContract.ListDataListener) getDataListener()).setLoadingMore(hasMore);
                } else {
                    ((ListContract.ListDataListener) getDataListener()).setLoadingMore(false);
                }
            }

        } else {
            onSuccessForSecondaryRequest(mtopRequest, arg, requestType, result);
        }
    }

    @Override
    protected void saveRequestData(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
    }


    /**
     * 在添加主请求网络返回数据之前前可以做一些操作，需要子类中覆写
     * */
    protected void beforeMainRequestDataAdded(List list) {

    }

    /**
     * 在添加主请求网络返回数据之后可以做一些操作，需要子类中覆写
     * */
    protected void afterMainRequestDataAdded() {

    }

    /**
     * Returns null, so a subclass that enables openMock() must also override this to supply a
     * TotalCountHolder.
     */
    @Override
    protected Object mockData() {
        return null;
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected abstract M produceApiInData();
}
