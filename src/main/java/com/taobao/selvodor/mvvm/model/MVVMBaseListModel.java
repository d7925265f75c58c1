/*
 * Base model for a paged list. request() starts a new sequence at the subclass's first page, and
 * requestMoreData() asks for the next pending page. Each sends a real request whose returned type
 * becomes the main request type, or, in mock mode, calls onSuccess directly so that mockData()
 * supplies the result. Main-request results are appended to one accumulated item list, which is
 * pushed to the IListDataListener with a has-more flag or with an empty, error or network-failure
 * signal; other request types go to the secondary hooks. request() must run first, since
 * requestMoreData() does nothing until the request input exists.
 */
package com.taobao.selvodor.mvvm.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;
import com.taobao.selvodor.mvvm.constant.MVVMConstant;
import com.taobao.selvodor.mvvm.contract.MVVMBaseContract;
import com.taobao.selvodor.mvvm.contract.MVVMBaseListContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseListModel<Z extends IItemBean
                                        ,K extends BaseRemoteBusiness
                                        ,T extends MVVMBaseListContract.IListDataListener
                                        ,V extends MVVMBaseContract.ISessionListener
                                        ,M extends MVVMBaseListApiInData>
        extends MVVMBaseModel<K, T, V, M>
        implements MVVMBaseListContract.IListModel<Z,T,V>, RequestListener {
    /**
     * When set, every non-abstract method except the constructor forwards its call here instead of
     * running its body.
     */
    public transient static IpChange $ipChange;
    /**
     * 起始页码，每次request时由getInitPageNum()设定
     */
    private int initPageNum = -1 ;
    /**
     * 即每次请求数据时列表页面应该使用的pageNum，请求成功后递增
     */
    private int currentInPageNum = 1 ;

    /**
     * Built fresh by produceApiInData() on each request(); until then it is null, and
     * requestMoreData does nothing.
     */
    private M mListApiInData ;

    /**
     * Holds the items from every page loaded so far. The same list object goes to updateDataList
     * after each change, except when setListData swaps in a new one.
     */
    private ArrayList<Z> dataList ;

    /**
     * clearListDataAndInit runs after the parent constructor so the item list exists before any
     * result is appended to it.
     */
    public MVVMBaseListModel(T dataListener, V sessionListener, Bundle bundle) {
        super(dataListener, sessionListener, bundle);
        clearListDataAndInit();
    }
    /**
     * Number of the first page; returning 1 makes successive loads ask for pages 1, 2, 3 and so
     * on.
     */
    public abstract int getInitPageNum();

    public abstract int getPageSize();

    @Override
    public abstract M produceApiInData();

    @Override
    public void requestMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("requestMoreData.()V", args);
            return;
        }
        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "requestMoreData" + "|pageNum:" + currentInPageNum + "|isMock:" + isMock()) ;
        // Writes the pending page number into the input object that request() built, so page size
        // and other fields carry over.
        if(mListApiInData != null){
            mListApiInData.setPageNum(currentInPageNum);
            if (isMock()) {
                // Records -1 as the main request type to match the -1 passed to onSuccess, which
                // then reads mockData().
                setMainRequestType(-1);
                onSuccess(null, null, -1, null);
            } else {
                // The value makeRequest returns is kept so that onSuccess and onError can tell
                // this request's results from secondary ones.
                setMainRequestType(makeRequest(mBusiness, mListApiInData));
            }
        }
    }
    @Override
    public M getApiInData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            return (M) ipChange.ipc$dispatch("getApiInData.()Lcom/taobao/selvodor/mvvm/MVVMBaseListApiInData;"
                    , args);
        }
        return mListApiInData ;
    }

    @Override
    public void request() {
        //每次重新请求时重新开始计数
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("request.()V", args);
            return;
        }
        // Each sequence starts with a new input object, so paging fields from an earlier one are
        // dropped. The item list is not cleared here; old items stay until the first-page result
        // or error clears them.
        mListApiInData = produceApiInData() ;
        initPageNum = getInitPageNum();
        currentInPageNum = initPageNum ;
        mListApiInData.setPageNum(initPageNum);
        mListApiInData.setPageSize(getPageSize());
        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "request" + "|pageNum:" + initPageNum + "|pageSize:" + getPageSize() + "|isMock:" + isMock()) ;
        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
        } else {
            setMainRequestType(makeRequest(mBusiness, mListApiInData));
        }
    }
    // 请求时是否开启Mock数据
    @Override
    public boolean openMock(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            return ((Boolean) ipChange.ipc$dispatch("openMock.()Z", args)).booleanValue();
        }
        return false ;
    }
    // 请求时若开启了Mock数据，返回的mockData
    @Override
    public Object mockData(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            return ipChange.ipc$dispatch("mockData.()Ljava/lang/Object;", args);
        }
        // With mock mode on, a null here makes onSuccess report empty data.
        return null;
    }
    // 清空列表数据
    private void clearListDataAndInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("clearListDataAndInit.()V", args);
            return;
        }
        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "clearListDataAndInit") ;
        // Reuses an existing list so anyone holding its reference sees it emptied; a new list is
        // created only the first time.
        if(dataList == null){
            dataList = new ArrayList<Z>();
        }else{
            dataList.clear();
        }
    }
    @Override
    public void onFailForSecondaryRequest(RemoteRequest remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, remoteBusiness, o, new Integer(requestType), mtopResponse};
            ipChange.ipc$dispatch("onFailForSecondaryRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V"
                    , args);
            return;
        }

        // Default for failures of non-main request types only logs; mtopResponse must be non-null
        // because its message is read.
        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onFailForSecondaryRequest" + "|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }
    @Override
    public void onSuccessForSecondaryRequest(RemoteRequest remoteBusiness, Object o, int requestType, Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, remoteBusiness, o, new Integer(requestType), result};
            ipChange.ipc$dispatch("onSuccessForSecondaryRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V"
                    , args);
            return;
        }
        // Default for successes of non-main request types only logs the call.
        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onSuccessForSecondaryRequest") ;
    }

    /**
     * Copies the given items into a new list that replaces the accumulated one, then pushes it to
     * the data listener, which must be non-null here. Page counters are untouched, so a later page
     * from onSuccess is appended after these items.
     */
    public void setListData(@NonNull List<Z> listData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, listData};
            ipChange.ipc$dispatch("setListData.(Ljava/util/List;)V", args);
            return;
        }

        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "setListData" + "|DataSize:" + listData.size()) ;
        ArrayList<Z> temp = new ArrayList<>() ;
        for (Z item : listData) {
            temp.add(item) ;
        }
        dataList = temp;
        ((MVVMBaseListContract.IListDataListener) getDataListener()).updateDataList(dataList);
    }

    // 错误回调
    @Override
    public void onError(RemoteRequest remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, remoteBusiness, o, new Integer(requestType), mtopResponse};
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V"
                    , args);
            return;
        }

        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onError" + "|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        // Only the main request is mapped to view signals. A network error is checked before an
        // invalid session, so a response that matches both counts as a network error, and an
        // invalid session reaches only the session listener. In the other two cases a first-page
        // failure clears the list and pushes it empty before the failure signal, while a load-more
        // failure keeps the items already loaded.
        if (requestType == getMainRequestType()) {
            if (ResponseUtils.isNetWorkError(mtopResponse)){
                if(getDataListener()!=null){
                    // Example: with initPageNum 1 and one page loaded, requestMoreData sends page
                    // 2, so a failure here counts as a load-more failure.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        dataList.clear();
                        ((MVVMBaseListContract.IListDataListener) getDataListener()).updateDataList(dataList);
                        ((MVVMBaseListContract.IListDataListener) getDataListener()).notifyNetError();
                    } else {
                        ((MVVMBaseListContract.IListDataListener) getDataListener()).notifyLoadMoreFailByNetError();
                    }
                }
            }else if(ResponseUtils.isSessionInValid(mtopResponse)){
                if(getSessionListener()!=null){
                    getSessionListener().notifySessionInvalid();
                }
            }else{
                if(getDataListener()!=null){
                    if (mListApiInData.getPageNum() == initPageNum) {
                        dataList.clear();
                        ((MVVMBaseListContract.IListDataListener)getDataListener()).updateDataList(dataList);
                        ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyDataOnError(mtopResponse);
                    }else{
                        ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyLoadMoreFailByError(mtopResponse);
                    }
                }
            }
        }else{
            onFailForSecondaryRequest(remoteBusiness,o,requestType,mtopResponse);
        }
    }
    //两种请求（普通请求、mock请求）的返回请求
    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object o, int requestType, Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, remoteBusiness, o, new Integer(requestType), result};
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V"
                    , args);
            return;
        }

        TaoLog.Logi(MVVMConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onSuccess");
        // Without a data listener nothing is reported, not even to the secondary hook.
        if(getDataListener()!=null){
            // In mock mode every call is treated as the main one and its result replaced by
            // mockData(), whatever type was passed in. A null result reports empty data without
            // clearing the list, and a result that is not an IListApiOutData is dropped with no
            // callback.
            if(isMock() || requestType == getMainRequestType()){
                if(isMock()){
                    result = mockData() ;
                }
                if (result == null) {
                    ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyDataEmpty();
                } else {
                    if (result instanceof MVVMBaseListContract.IListApiOutData) {
                        List<Z> listData = ((MVVMBaseListContract.IListApiOutData) result).getListData() ;
                        int totalCount = ((MVVMBaseListContract.IListApiOutData) result).getTotalCount() ;

                        boolean isHasMore = true;
                        /**
                         * 对第一页的dataSet进行特殊判断：1.total==0；2.total!=0；
                         * 但同时若listData的length为0，需隐藏列表，显示empty界面
                         * 对于isHasMore判断若total!=0使用total计算
                         */
                        if (mListApiInData.getPageNum() == initPageNum) {
                            // A first-page result replaces everything: the list is cleared and
                            // pushed empty before the new items are checked, and an empty first
                            // page ends with notifyDataEmpty and no has-more update.
                            dataList.clear();
                            ((MVVMBaseListContract.IListDataListener)getDataListener()).updateDataList(dataList);
                            if (listData == null || listData.size() == 0) {
                                ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyDataEmpty();
                                return ;
                            }
                        }
                        // A non-empty page is appended between the two hooks and pushed. The page
                        // counter then advances before notifyListDataChange, so a listener that
                        // loads more from that callback asks for the following page. An empty
                        // later page only reports that there is no more, and the page does not
                        // advance.
                        if(listData != null && listData.size() > 0){
                            //数据返回不为空
                            if (totalCount == 0) {
                                // With no total, a short page means the end: with page size 20, 13
                                // items give false and 20 items give true.
                                if (listData.size() < mListApiInData.getPageSize()) {
                                    isHasMore = false;
                                } else {
                                    isHasMore = true;
                                }
                            } else {
                                // With a total, the loaded capacity is the page size on the first
                                // page and pageNum times pageSize on later pages. With initPageNum
                                // 1, pageSize 20 and total 45, pages 1 and 2 give true (45 > 20,
                                // 45 > 40), and page 3 gives false (45 <= 60).
                                if (totalCount <= (mListApiInData.getPageNum() == initPageNum ? mListApiInData.getPageSize() :
                                        (mListApiInData.getPageNum() * mListApiInData.getPageSize()))) {
                                    isHasMore = false;
                                } else {
                                    isHasMore = true;
                                }
                            }

                            // 主请求数据更新前域预留
                            beforeMainRequestDataAdded(listData);
                            // 添加数据
                            dataList.addAll(listData);
                            // 主请求数据更新后域预留
                            afterMainRequestDataAdded() ;
                            // 刷新数据列表
                            ((MVVMBaseListContract.IListDataListener)getDataListener()).updateDataList(dataList);
                            //表中数据或其他参数变化
                            currentInPageNum++;
                            ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyListDataChange(isHasMore);
                        }else{
                            //界面加载更多并且返回数据为空
                            ((MVVMBaseListContract.IListDataListener)getDataListener()).notifyListDataChange(false);
                        }

                    }
                }

            }else{
                // Any other request type is passed on with its result unchanged.
                onSuccessForSecondaryRequest(remoteBusiness,o,requestType,result);
            }
        }

    }

    /**
     * 主请求数据添加前的回调
     */
    public void beforeMainRequestDataAdded(List newDataPiece){
        // Called with only the newly returned page just before it is appended, so changes made to
        // that list here affect what gets added; by default it does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beforeMainRequestDataAdded.(Ljava/util/List;)V", new Object[]{this, newDataPiece});
        }
    }
    /**
     * 主请求数据添加后的回调
     */
    public  void afterMainRequestDataAdded(){
        // Called once the new page is in the accumulated list and before that list is pushed to
        // the listener; by default it does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("afterMainRequestDataAdded.()V", new Object[]{this});
        }
    }


}
