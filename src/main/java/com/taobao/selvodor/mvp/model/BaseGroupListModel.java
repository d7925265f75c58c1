/*
 * Base model for paged, grouped lists: it keeps the groups of loaded pages, requests pages through
 * request() and turns request callbacks into listener notifications. The constructor builds the
 * paging parameters from the subclass's initial page number, page size and produceApiInData().
 * requestMoreData() writes the next page number into those parameters before requesting. onSuccess
 * replaces the list on page 1, appends on later pages, and advances the page counter only when a
 * page brings groups. onError uses the same page-1 test to choose between first-page and load-more
 * callbacks. Other request types go to secondary hooks, which only log here.
 */
package com.taobao.selvodor.mvp.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.BaseListApiInData;
import com.taobao.selvodor.mvp.MVPConstant;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseGroupListContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * X is the group type whose children are Y; M carries the paging parameters this class reads and
 * writes.
 */
public abstract class BaseGroupListModel<X extends BaseGroupListContract.IListApiOutGroupData<Y>, Y, K extends BaseRemoteBusiness, T extends BaseListContract.IListDataListener, V extends BaseContract.ISessionListener, M extends BaseListApiInData> extends BaseModel<K, T, V, M> implements BaseGroupListContract.IGroupListModel<X, Y, T, V> {
    /**
     * Page number the next load-more will ask for. The constructor overwrites the initial 1 with
     * setInitPageNum(). It rises by one only after a page that returns groups, so a failed or
     * empty load-more retries the same page.
     */
    private int currentInPageNum = 1;
    /**
     * Built once during construction; within this class only its pageNum changes afterwards, in
     * requestMoreData.
     */
    private M apiInData;
    /**
     * Groups accumulated across pages; getGroupListData hands out this same list object, so
     * callers see later clears and appends.
     */
    private ArrayList<X> groupDataList;

    public BaseGroupListModel(T dataListener, V sessionListener, Bundle extra) {
        super(dataListener, sessionListener, extra);
        // This calls overridable methods from the constructor. Subclass implementations of
        // setInitPageNum, setPageSize and produceApiInData therefore run before the subclass's own
        // field initializers and must not rely on them.
        clearListDataAndInit();
    }

    /**
     * 在业务中需要定义
     *
     * @return 初始页码
     */
    public abstract int setInitPageNum();

    /**
     * 在业务中需要定义
     *
     * @return 每页数量
     */
    public abstract int setPageSize();

    private void clearListDataAndInit(){
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"clearListDataAndInit");
        if (groupDataList == null) {
            groupDataList = new ArrayList<X>();
        } else {
            groupDataList.clear();
        }

        // Counter and parameters start on the same page: setInitPageNum() returning 1 and
        // setPageSize() returning 20 make the first request ask for page 1 of 20 items.
        currentInPageNum = setInitPageNum();
        apiInData = produceApiInData();
        apiInData.setPageNum(currentInPageNum);
        apiInData.setPageSize(setPageSize());
    }

    @Override
    public abstract M produceApiInData();

    /**
     * 请求翻页的数据
     */
    @Override
    public void requestMoreData() {
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"requestMoreData|pageNum:"+currentInPageNum);
        if (apiInData != null) {
            // onSuccess advances only currentInPageNum, so the counter must be copied in here:
            // after page 1 succeeds, this sends page 2. With apiInData null, nothing is requested.
            apiInData.setPageNum(currentInPageNum);
            request();
        }
    }

    /**
     * 非主请求类型接口失败时的回调
     */
    @Override
    public void onFailForSecondaryRequest(RemoteRequest baseRemoteBusiness, Object requestContext, int requestType, MtopResponse mtopResponse) {
        // Only logs; mtopResponse must be non-null because getRetMsg is called on it.
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"onFailForSecondaryRequest|mtopResponse.getRetMsg:"+mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccessForSecondaryRequest(RemoteRequest baseRemoteBusiness, Object requestContext, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"onSuccessForSecondaryRequest");
    }

    @Override
    public boolean openMock() {
        return false;
    }

    @Override
    public Object mockData() {
        // When isMock() is true, onSuccess substitutes this value for the response, and null there
        // leads to notifyDataEmpty.
        return null;
    }

    @Override
    public int getGroupCount() {
        if(groupDataList != null){
            return groupDataList.size();
        }
        return 0;
    }

    @Override
    public int getChildCount(int position) {
        // position must be a valid group index, since ArrayList.get throws otherwise; a null group
        // counts as zero children.
        if(groupDataList != null){
            if(groupDataList.get(position) != null){
                return groupDataList.get(position).getChildListData().size();
            }
        }
        return 0;
    }

    @Override
    public X getGroupItem(int groupPosition) {
        if (groupDataList != null) {
            // No bounds check: an out-of-range groupPosition throws from ArrayList.get.
            return groupDataList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Y getChildItem(int groupPosition, int childPosition){
        if (groupDataList != null) {
            // Returns null for a null group or a null child list, but childPosition must still lie
            // within the child list.
            if(groupDataList.get(groupPosition) != null && groupDataList.get(groupPosition).getChildListData() != null){
                return groupDataList.get(groupPosition).getChildListData().get(childPosition);
            }
        }
        return null;
    }

    @Override
    public List<X> getGroupListData() {
        return groupDataList;
    }

    @Override
    public List<Y> getChildListData(int groupPosition){
        if (groupDataList != null) {
            if(groupDataList.get(groupPosition) != null){
                return groupDataList.get(groupPosition).getChildListData();
            }
        }
        return null;
    }

    @Override
    public void onError(RemoteRequest baseRemoteBusiness, Object requestContext, int requestType, MtopResponse mtopResponse) {
        // Only the main request type drives listener notifications; every other type is routed to
        // onFailForSecondaryRequest.
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"onError|mtopResponse.getRetMsg:"+mtopResponse.getRetMsg());
        //1.处理业务接口的报错
        if(requestType == getMainRequestType()){
            //正常请求主数据类型接口时候的失败回调
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                //2.处理网络不通
                if (getDataListener() != null) {
                    //3.回调notifyDataEmpty
                    if (apiInData.getPageNum() == 1) {
                        // On page 1 a network failure is reported as empty data. From any other
                        // page it is reported as a load-more network failure, and the loaded
                        // groups are kept.
                        getDataListener().notifyDataEmpty();
                    } else {
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }

            } else {
                //4.session失效
                if (ResponseUtils.isSessionInValid(mtopResponse)) {
                    // Session expiry goes to the session listener; the data error notification
                    // below still follows.
                    if (getSessionListener() != null) {
                        getSessionListener().notifySessionInvalid();
                    }
                }
            }
            //5.通知错误
            if (getDataListener() != null) {
                // This runs for every main-request failure, including network errors already
                // reported above. A network error on page 1 therefore yields notifyDataEmpty and
                // then notifyDataOnError. The test reads apiInData's pageNum, which is the page
                // just requested.
                if (apiInData.getPageNum() == 1) {
                    getDataListener().notifyDataOnError(mtopResponse);
                } else {
                    getDataListener().notifyLoadMoreFailByError(mtopResponse);
                }

            }

        }else{
            //处理其他同时进行的接口失败回调
            onFailForSecondaryRequest(baseRemoteBusiness,requestContext,requestType,mtopResponse);
        }
    }


    @Override
    public void onSuccess(RemoteRequest mBaseRemoteBusiness, Object model, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"onSuccess");

        // With no data listener, the whole response is dropped, secondary requests included.
        if (getDataListener() != null) {
            // While isMock() is true, every response is handled as main data regardless of
            // requestType, and its data is replaced by mockData().
            if(isMock() || (!isMock() && requestType == getMainRequestType())){
                if(isMock()){
                    data = mockData();
                }
                //1.处理主类型接口的成功回调
                if (data == null) {
                    getDataListener().notifyDataEmpty();
                } else if (data instanceof BaseGroupListContract.IGroupListApiOutData) {

                    // Reached only for IGroupListApiOutData responses; any other non-null type
                    // falls through with no notification.
                    if (apiInData == null) {
                        getDataListener().notifyDataEmpty();
                    } else {
                        List<X> listData = ((BaseGroupListContract.IGroupListApiOutData) data).getGroupListData();
                        int countTotal = ((BaseGroupListContract.IGroupListApiOutData) data).getTotalCount();
                        // A negative total suppresses every notification and leaves the list and
                        // the page counter untouched.
                        if (countTotal < 0) {
                            //业务中自己处理错误或者成功的提示
                        } else {
                            //2.处理默认分页数据的请求数据
                            if (apiInData != null && apiInData.getPageNum() == 1) {
                                // The first-page branch depends on pageNum being exactly 1, not on
                                // setInitPageNum(). It replaces the list, so reloading page 1 does
                                // not duplicate groups. hasMore is total > pageSize: with pageSize
                                // 10, a total of 25 gives true and a total of 8 gives false.
                                if (listData != null && listData.size() > 0) {
                                    getGroupListData().clear();
                                    currentInPageNum++;
                                    getGroupListData().addAll(listData);
                                    getDataListener().notifyListDataChange(((BaseGroupListContract.IGroupListApiOutData) data).getTotalCount() > (apiInData.getPageSize()));
                                } else {
                                    getDataListener().notifyDataEmpty();
                                }

                            } else if (apiInData != null) {
                                // An empty later page sends no notification and does not advance
                                // the counter.
                                if (listData != null && listData.size() > 0) {
                                    currentInPageNum++;
                                    getGroupListData().addAll(listData);
                                    // Compares the total with all items up to the page just
                                    // requested: pageNum 3, pageSize 10 and total 25 give 25 <=
                                    // 30, so no more; a total of 31 gives true.
                                    if (((BaseGroupListContract.IGroupListApiOutData) data).getTotalCount() <= (apiInData.getPageNum() * apiInData.getPageSize())) {
                                        getDataListener().notifyListDataChange(false);
                                    } else {
                                        getDataListener().notifyListDataChange(true);
                                    }
                                }
                            }
                        }
                    }

                }
            }else if(!isMock() && (requestType != getMainRequestType())){
                // Secondary request types are passed on only outside mock mode.
                onSuccessForSecondaryRequest(mBaseRemoteBusiness,model,requestType,data);
            }

        }
    }


    @Override
    public void saveRequestData(RemoteRequest mBaseRemoteBusiness, Object model, int requestType, Object responseData) {
        // Only logs; nothing from responseData is stored by this class.
        TaoLog.Logi(MVPConstant.LOG_MODEL+"|"+getClass().getSimpleName(),"saveRequestData");

    }

}
