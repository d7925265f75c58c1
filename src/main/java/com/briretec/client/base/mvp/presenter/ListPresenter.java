/*
 * Presenter for paged lists that keeps the loaded items in one list and tracks the next page
 * number to fetch. request builds a fresh list request starting at the subclass's first page,
 * while requestMoreData resends the same request object with the current page number; both record
 * the returned type as the main request. Successful main-request pages carrying counted list data
 * are appended and advance the page, and the view is told whether more pages remain. Failures on
 * the first page clear the items, while failures on later pages keep them and use list-level
 * states. Items from an earlier load stay until a first-page response arrives.
 */
package com.briretec.client.base.mvp.presenter;

import android.os.Bundle;

import com.briretec.client.base.mvp.BaseListApiInData;
import com.briretec.client.base.mvp.contract.ListContract;
import com.briretec.client.base.mvp.contract.MvpContract;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class ListPresenter<Z extends ViewProviderSupplier, K extends BaseRemoteBusiness, T extends ListContract.ListDataCallback, V extends MvpContract.ErrorView, M extends BaseListApiInData> extends BasePresenter<K, T, V, M> implements ListContract.ListModel<Z, T, V>, RequestListener {

    /**
     * Created anew by each request() and reused for every later page; null until request() runs,
     * so requestMoreData does nothing before that.
     */
    private M listRequest;
    /**
     * Next page to fetch: reset to the first page by request() and incremented only after a
     * non-empty page, so a failed page is fetched again by the next requestMoreData.
     */
    private int pageNum;
    /**
     * -1 until request() runs; compared with the request's page number to tell a first-page
     * response from a later one.
     */
    private int firstPageNum;
    private ArrayList<Z> dataList;

    /**
     * pageNum starts at 1, but request() overwrites it with getFirstPageNum before any page is
     * sent.
     */
    public ListPresenter(T view, V errorView, Bundle arguments) {
        super(view, errorView, arguments);
        this.firstPageNum = -1;
        this.pageNum = 1;
        this.initList();
    }

    private void initList() {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "clearListDataAndInit");
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        } else {
            this.dataList.clear();
        }

    }

    /**
     * Mock mode stays off unless a subclass overrides this; it is called from the base
     * constructor, before this class's fields are set.
     */
    protected boolean shouldMock() {
        return false;
    }

    protected Object getMockData() {
        return null;
    }

    /**
     * Page size written into each new list request; also the threshold for judging whether more
     * pages exist.
     */
    protected abstract int getPageSize2();

    protected M createRequest() {
        return this.createListRequest();
    }

    protected abstract M createListRequest();

    protected void onSecondaryFailure(RemoteRequest remoteRequest, Object object, int requestType, MtopResponse mtopResponse) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    protected void onSecondarySuccess(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    public int getCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    /**
     * Delegates to ArrayList.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public Z getItem(int position) {
        return this.dataList == null ? null : (Z) this.dataList.get(position);
    }

    /**
     * Returns the live list, not a copy; the presenter clears and appends to it in place, so
     * callers see later changes.
     */
    public List<Z> getItems() {
        return this.dataList;
    }

    /**
     * Read on every request(); a response whose request page equals this value is treated as the
     * first page and replaces the items.
     */
    protected abstract int getFirstPageNum();

    /**
     * Only the page number changes; page size and the other fields set by request() stay. Calling
     * again before the response arrives sends the same page, since pageNum has not advanced yet.
     */
    public void requestMoreData() {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "requestMoreData|pageNum:" + this.pageNum + "|isMock:" + this.isMock());
        if (this.listRequest != null) {
            this.listRequest.setPageNum(this.pageNum);
            if (this.isMock()) {
                resetMainRequestType(-1);
                this.onSuccess((RemoteRequest) null, (Object) null, -1, null);
            } else {
                resetMainRequestType(this.doRequest(this.remoteBusiness, this.listRequest));
            }

        }
    }

    /**
     * Replaces the base flow without calling it: the list request is built here directly and the
     * page counter restarts at the first page.
     */
    public void request() {
        this.listRequest = this.createListRequest();
        this.firstPageNum = this.getFirstPageNum();
        this.pageNum = this.firstPageNum;
        this.listRequest.setPageNum(this.pageNum);
        this.listRequest.setPageSize(this.getPageSize2());
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "request|pageNum:" + this.firstPageNum + "|pageSize:" + this.getPageSize2() + "|isMock:" + this.isMock());
        if (this.isMock()) {
            resetMainRequestType(-1);
            this.onSuccess((RemoteRequest) null, (Object) null, -1, null);
        } else {
            resetMainRequestType(this.doRequest(this.remoteBusiness, this.listRequest));
        }

    }

    /**
     * Unlike the base, this checks whether the failed page was the first. On the first page, items
     * are cleared before showNetworkError or showError. On later pages the loaded items stay, and
     * the view gets showListEmpty for a network failure or showListError otherwise.
     */
    public void onError(RemoteRequest remoteRequest, Object object, int requestType, MtopResponse mtopResponse) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        if (requestType == this.getMainRequestType()) {
            if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
                if (this.getView() != null) {
                    if (this.listRequest.getPageNum() == this.firstPageNum) {
                        this.getItems().clear();
                        ((ListContract.ListDataCallback) this.getView()).showNetworkError();
                    } else {
                        ((ListContract.ListDataCallback) this.getView()).showListEmpty();
                    }
                }
            } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) {
                if (this.getErrorView() != null) {
                    this.getErrorView().showRetry();
                }
            } else if (this.getView() != null) {
                if (this.listRequest.getPageNum() == this.firstPageNum) {
                    this.getItems().clear();
                    ((ListContract.ListDataCallback) this.getView()).showError(mtopResponse);
                } else {
                    ((ListContract.ListDataCallback) this.getView()).showListError(mtopResponse);
                }
            }
        } else {
            this.onSecondaryFailure(remoteRequest, object, requestType, mtopResponse);
        }

    }

    public void onSuccess(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onSuccess");
        // With no view attached, for example after onDestroy, the callback is dropped entirely,
        // including secondary-request results.
        if (this.getView() != null) {
            // Same routing as the base: only callbacks outside mock mode whose type differs from
            // the main type are secondary.
            if (!this.isMock() && (this.isMock() || requestType != this.getMainRequestType())) {
                this.onSecondarySuccess(remoteRequest, object, requestType, data);
            } else {
                if (this.isMock()) {
                    data = this.getMockData();
                }

                // Null data shows the empty state without clearing items or changing the page
                // number.
                if (data == null) {
                    ((T) this.getView()).showEmpty();
                } else {
                    // Payloads that are not CountedListData get no item change, no page change and
                    // no view update here.
                    if(data instanceof ListContract.CountedListData){
                        ListContract.CountedListData countedListData = (ListContract.CountedListData) data;
                        List listData = countedListData.getListData();
                        int totalCount = countedListData.getTotalCount();
                        // A first-page response replaces earlier items; an empty first page shows
                        // the empty state and stops there.
                        if (this.listRequest.getPageNum() == this.firstPageNum) {
                            this.getItems().clear();
                            if (listData == null || listData.size() == 0) {
                                ((T) this.getView()).showEmpty();
                                return;
                            }
                        }

                        boolean showMore = false;
                        // An empty later page ends paging: hasMore becomes false and the page
                        // number stays unchanged.
                        if (listData != null && listData.size() > 0) {
                            // Without a total count, a full page suggests more data may follow
                            if (totalCount == 0) {
                                // E.g. with page size 20, a page of 20 items sets hasMore and a
                                // page of 13 clears it.
                                showMore = listData.size() >= this.listRequest.getPageSize();
                            } else {
                                // The first page compares the total with one page size. Later
                                // pages compare it with page number times page size; e.g. with
                                // size 20 and total 45, page 2 gives 45 > 40, true, and page 3
                                // gives 45 > 60, false.
                                if (this.listRequest.getPageNum() == this.firstPageNum) {
                                    showMore = totalCount > this.listRequest.getPageSize();
                                } else {
                                    showMore = totalCount > this.listRequest.getPageNum() * this.listRequest.getPageSize();
                                }
                            }

                            // Appending and advancing happen only here, so the next
                            // requestMoreData asks for the following page.
                            this.getItems().addAll(listData);
                            ++this.pageNum;
                            ((ListContract.ListDataCallback) this.getView()).setHasMore(showMore);
                        } else {
                            ((T) this.getView()).setHasMore(false);
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * Not invoked by the list onSuccess above, which appends list data itself.
     */
    protected void saveRequestData(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "saveRequestData");
    }
}
