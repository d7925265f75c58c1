/*
 * Paged list model that loads one page at a time and collects the items into one list. request()
 * builds new parameters and starts again at the initial page, while requestMoreData() asks for the
 * page after the last one that returned items. Both results go to onSuccess or onError. There the
 * request type separates the main paging request from secondary ones, and the page number decides
 * between first-page and load-more handling. In mock mode no request is sent and mockData() is
 * passed straight to onSuccess.
 */
package com.briretec.client.base.mvp.model;

import android.os.Bundle;

import com.briretec.client.base.mvp.BaseListApiInData;
import com.briretec.client.base.mvp.MVPConstant;
import com.briretec.client.base.mvp.contract.BaseContract;
import com.briretec.client.base.mvp.contract.BaseListContract;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseListModel<Z extends IItemBean, K extends BaseRemoteBusiness, T extends BaseListContract.IListDataListener, V extends BaseContract.ISessionListener, M extends BaseListApiInData>
        extends BaseModel<K, T, V, M> implements BaseListContract.IListModel<Z, T, V>, IRemoteBusinessRequestListener {
    /**
     * 数据源
     */
    private ArrayList<Z> dataList;

    /**
     * Null until request() builds it, so requestMoreData() does nothing before the first
     * request().
     */
    private M mListApiInData;
    /**
     * Stays -1 until request() runs, and each response's page number is compared with it to tell a
     * refresh from a load-more. The currentInPageNum field declared next is the page
     * requestMoreData() asks for. It goes up only when a page returns items, so a failed or empty
     * load-more asks for the same page again.
     */
    private int initPageNum = -1;
    //接口参数  current_page 当前页
    private int currentInPageNum = 1;

    /**
     * Creates the empty list here, so getCount() and getListData() work before any request. From
     * then on the list is only cleared and appended to, and getListData() returns this same
     * instance.
     */
    public BaseListModel(T dataListener, V sessionListener, Bundle arguments) {
        super(dataListener, sessionListener, arguments);
        clearListDataAndInit();
    }

    @Override
    public void requestMoreData() {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(),
                "requestMoreData|pageNum:" + currentInPageNum + "|isMock:" + isMock());

        if (mListApiInData != null) {
            //当前分页请求的第current_page
            mListApiInData.setPageNum(currentInPageNum);
            // Mock mode sets the main request type to -1 and calls onSuccess with that same type,
            // so the response counts as the main one and rawData is replaced by mockData().
            if (isMock()) {
                setMainRequestType(-1);
                onSuccess(null, null, -1, null);
                return;
            }
            // The value makeRequest returns becomes the main request type, and onSuccess and
            // onError compare each callback's requestType with it.
            setMainRequestType(makeRequest(mBusiness, mListApiInData));
        }
    }

    @Override
    public void request() {
        // New parameters on each call reset the page number and size. The list is not cleared here
        // but when the first-page response or error arrives, so the old items stay until then.
        mListApiInData = produceApiInData();
        initPageNum = getInitPageNum();
        //初始化的页码
        currentInPageNum = initPageNum;
        //请求下一页的页码，加到request参数里面去

        mListApiInData.setPageNum(initPageNum);
        mListApiInData.setPageSize(getPageSize());
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(),
                "request|pageNum:" + initPageNum + "|pageSize:" + getPageSize() + "|isMock:" + isMock());

        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
            return;
        }
        setMainRequestType(makeRequest(mBusiness, mListApiInData));

    }

    @Override
    public boolean openMock() {
        return false;
    }

    @Override
    public Object mockData() {
        return null;
    }

    private void clearListDataAndInit() {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(), "clearListDataAndInit");
        if (dataList == null) {
            dataList = new ArrayList<Z>();
        } else {
            dataList.clear();
        }
    }

    @Override
    public void onFailForSecondaryRequest(RemoteBusiness remoteBusiness, Object tag, int requestType, MtopResponse mtopResponse) {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(),
                "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccessForSecondaryRequest(RemoteBusiness remoteBusiness, Object tag, int requestType, Object rawData) {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Z getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public List<Z> getListData() {
        return dataList;
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object tag, int requestType, MtopResponse mtopResponse) {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(),
                "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());

        // Only the main paging request changes the list; any other request type goes to
        // onFailForSecondaryRequest.
        if (requestType == getMainRequestType()) {
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                if (getDataListener() != null) {
                    // A failure on the initial page empties the list and shows the full-page
                    // error. On a later page the items already loaded stay and only load-more
                    // fails, and currentInPageNum is unchanged, so a retry asks for the same page.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        //清空数据
                        getListData().clear();
                        getDataListener().notifyNetError();
                    } else {
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }
            } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
                // A session failure skips the list handling and asks for login through the session
                // listener, if one is set.
                if (getSessionListener() != null) {
                    getSessionListener().notifySessionInvalid();
                }
            } else {
                if (getDataListener() != null) {
                    if (mListApiInData.getPageNum() == initPageNum) {
                        //清空数据
                        getListData().clear();
                        getDataListener().notifyDataOnError(mtopResponse);
                    } else {
                        getDataListener().notifyLoadMoreFailByError(mtopResponse);
                    }
                }
            }
        } else {
            onFailForSecondaryRequest(remoteBusiness, tag, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object tag, int requestType, Object rawData) {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(), "onSuccess");
        if (getDataListener() != null) {
            if (isMock() || requestType == getMainRequestType()) {
                if (isMock()) {
                    rawData = this.mockData();
                }
                // A null result reports empty on any page and leaves the list as it is; a result
                // that is not IListApiOutData reports nothing at all.
                if (rawData == null) {
                    getDataListener().notifyDataEmpty();
                } else if (rawData instanceof BaseListContract.IListApiOutData) {
                    List<Z> listData = ((BaseListContract.IListApiOutData) rawData).getListData();
                    int totalCount = ((BaseListContract.IListApiOutData) rawData).getTotalCount();

                    // A first-page response replaces the list, so a refresh drops the old items
                    // here, and an empty first page reports empty instead of a list change.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        getListData().clear();
                        if (listData == null || listData.size() == 0) {
                            getDataListener().notifyDataEmpty();
                            return;
                        }
                    }

                    if (listData != null && listData.size() > 0) {
                        boolean hasMore;
                        //接口没有返回总条数时，按本页条数判断
                        if (totalCount == 0) {
                            // For example, with a page size of 20, a page of 20 items means there
                            // may be more, and 12 items means the end.
                            hasMore = listData.size() < mListApiInData.getPageSize() ? false : true;
                        } else {
                            //总条数不超过已请求的条数时，没有更多了
                            if (mListApiInData.getPageNum() == initPageNum) {
                                // For example, with initial page 1, page size 20 and a total of
                                // 45: page 1 gives 45 > 20, so more; page 2 gives 45 > 40, so
                                // more; page 3 gives 45 <= 60, so no more.
                                hasMore = totalCount <= mListApiInData.getPageSize() ? false : true;
                            } else {
                                hasMore = totalCount <= (mListApiInData.getPageNum() * mListApiInData.getPageSize()) ? false : true;
                            }
                        }
                        getListData().addAll(listData);
                        currentInPageNum = currentInPageNum + 1;
                        getDataListener().notifyListDataChange(hasMore);
                    } else {
                        // An empty later page ends load-more and leaves the list and the page
                        // counter as they are.
                        getDataListener().notifyListDataChange(false);
                    }
                }
            } else {
                onSuccessForSecondaryRequest(remoteBusiness, tag, requestType, rawData);
            }
        }
    }

    @Override
    public void saveRequestData(RemoteBusiness remoteBusiness, Object tag, int requestType, Object rawData) {
        AHLog.Logi(MVPConstant.LOG_MODEL + "|" + getClass().getSimpleName(), "saveRequestData");
    }

    /**
     * The first page number: request() starts from it, and a response with this page number is
     * handled as a refresh.
     */
    public abstract int getInitPageNum();

    public abstract int getPageSize();

    @Override
    public abstract M produceApiInData();

}
