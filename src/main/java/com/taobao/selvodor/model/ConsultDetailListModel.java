/*
 * Loads a consultation's dialog history page by page and keeps the merged result in
 * currentConsultDetailListOutData. makeRequest reads its parameters from the arguments Bundle and
 * fires request 3. onSuccess for id 3 reshapes the page, merges it into the accumulated data and
 * then notifies the presenter. clean() drops the accumulated data. createAnswerRequest reuses the
 * ConsultBusiness saved by produceBussiness, so it needs that method to have run first.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.record.RecordPlayer;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.in.ConsultDetailListInData;
import com.taobao.selvodor.business.out.ConsultDetailDialogContentVO;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.ConsultDetailPresenter;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultDetailListModel extends BaseListModel<ConsultDetailListItem, ConsultBusiness, ConsultDetailPresenter, ConsultDetailPresenter, ConsultDetailListInData> {

    private ConsultBusiness consultBusiness;
    private ConsultDetailListOutData currentConsultDetailListOutData;

    public ConsultDetailListOutData getCurrentConsultDetailListOutData() {
        return currentConsultDetailListOutData;
    }

    public void clean() {
        // After this, the next successful response becomes the whole data set instead of being
        // merged.
        currentConsultDetailListOutData = null;
    }

    public ConsultDetailListModel(ConsultDetailPresenter presenter, ConsultDetailPresenter dataListener, Bundle bundle) {
        super(presenter, dataListener, bundle);
        // Guarantees a non-null arguments Bundle, which makeRequest and createAnswerRequest read
        // without checks.
        if (bundle == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args == null ? new Bundle() : args);
    }

    @Override
    protected ConsultDetailListInData produceApiInData() {
        return new ConsultDetailListInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness bussiness, ConsultDetailListInData apiInData) {
        // Any playing audio recording is stopped before a new page loads.
        RecordPlayer.getInstance().stop();
        // These defaults apply only when there are no arguments. A present Bundle with no
        // consultId still gives null from getString.
        String consultId = "-1";
        long userIndexId = -1;
        int mergeType = 0;
        if (getArguments() != null) {
            consultId = getArguments().getString("consultId");
            if (!TextUtils.isEmpty(getArguments().getString("userIndexId"))) {
                try {
                    userIndexId = Long.parseLong(getArguments().getString("userIndexId"));
                } catch (Exception e) {
                    // A missing or non-numeric userIndexId, for example "abc", leaves it at -1.
                    e.printStackTrace();
                }
            }
            mergeType = StringParseUtil.parseInt(getArguments().getString("mergeType"));
        }
        // A missing fetchType reads as 0. A missing lastTimeStamp gives null, and the cast must be
        // to Long because the value is stored as a Serializable.
        apiInData.fetchType = getArguments().getInt("fetchType");
        apiInData.lastTimeStamp = (Long) getArguments().getSerializable("lastTimeStamp");
        if (bussiness != null) {
            bussiness.requestConsultDetailList(apiInData, consultId, userIndexId, mergeType);

        }
        // Returned even when bussiness is null; onSuccess only handles responses with this id.
        return 3;
    }

    public void createAnswerRequest(ConsultAnswerContent content) {
        // Needs produceBussiness to have set consultBusiness and the userId argument to be a
        // decimal long; otherwise parseLong throws NumberFormatException.
        consultBusiness.createConsultAnswer(content,getArguments().getString("consultId"),Long.parseLong(getArguments().getString("userId")));
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        consultBusiness = new ConsultBusiness();
        return consultBusiness;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object apiInData, int requestId, Object result) {
        if(requestId == 3){
            ConsultDetailListOutData rt = (ConsultDetailListOutData) result;
            if (rt == null || rt.dialogItemList == null || rt.dialogItemList.size() == 0) {
                // An empty or missing dialog list is reported as a monitoring alarm, but
                // processing continues.
                MonitorHelper.getInstance().commitAlarmFailure("DOCTOR", "ConsultDetailListError", "ConsultDetailListError", "result=" + JSON.toJSONString(result));
            }
            if (rt != null && rt.dialogItemList != null && rt.dialogItemList.size() > 0
                    && rt.dialogItemList.get(0).dialogContentVO != null
                    && rt.dialogItemList.get(0).dialogContentVO.physicalReportVO != null) {
                // The first item's physical report is split off into its own leading entry. For
                // example, [A carrying report] becomes [R, A], where R holds the report plus A's
                // rsType and gmtCreate and A's report is cleared.
                ConsultDetailListItem item0 = rt.dialogItemList.get(0);

                ConsultDetailListItem reportItem = new ConsultDetailListItem();
                reportItem.rsType = item0.rsType;
                reportItem.gmtCreate = item0.gmtCreate;
                reportItem.dialogContentVO = new ConsultDetailDialogContentVO();
                reportItem.dialogContentVO.physicalReportVO = item0.dialogContentVO.physicalReportVO;

                item0.dialogContentVO.physicalReportVO = null;

                rt.dialogItemList.add(0, reportItem);
            }
            if (rt != null && rt.dialogItemList != null) {
                List<ConsultDetailListItem> itemList = rt.dialogItemList;
                for (int i = 0; i < itemList.size(); i++) {
                    // Each item gets the response-level order status so rows can render it without
                    // the parent object.
                    itemList.get(i).orderStatus = rt.orderStatus;
                }
            }

            ConsultDetailListInData inData = (ConsultDetailListInData) apiInData;
            if (currentConsultDetailListOutData != null) {
                // First page: the response itself becomes the accumulated data. Later pages:
                // loadData(rt) runs, then items are prepended for fetchType 2 (history) or
                // appended for any other type.
                currentConsultDetailListOutData.loadData(rt);
                if (inData.fetchType == 2) {
                    //加载历史记录之后手动打开用户详情
                    currentConsultDetailListOutData.dialogItemList.addAll(0, rt.dialogItemList);
                    if(null == rt.dialogItemList || 0==rt.dialogItemList.size()){
                        // When a history fetch returns no more items, the presenter is asked to
                        // open the consult detail.
                        getDataListener().openConsultDetail();
                    }
                } else {
                    currentConsultDetailListOutData.dialogItemList.addAll(rt.dialogItemList);
                }
            } else {
                currentConsultDetailListOutData = rt;
            }

            // Page size becomes total count plus one; for example, 25 accumulated items give 26
            // before the base class handles the result.
            inData.setPageSize(currentConsultDetailListOutData.getTotalCount() + 1);
            // The base class and the presenter both receive the merged data, not just this page.
            super.onSuccess(request, inData, requestId, currentConsultDetailListOutData);
            getDataListener().onDataLoaded(currentConsultDetailListOutData, inData.fetchType);
            getDataListener().getListView().setDefaultFooterVisibility(false);
        }

    }

    @Override
    public void onError(RemoteRequest request, Object apiInData, int requestId, MtopResponse errorResponse) {
        super.onError(request, apiInData, requestId, errorResponse);
    }
}
