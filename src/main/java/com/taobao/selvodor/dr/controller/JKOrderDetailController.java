/*
 * Drives an order detail screen for a host activity. onCreate reads the order id and visit id from
 * the launching intent, binds the views, then creates an OrderBusiness with this object as its
 * listener and starts the detail request. The response arrives in onSuccess or onError. Both clear
 * the loading and exception views, then either show an error view or fill the status text, the
 * attribute rows, the summary card and the comment/reward block. reRequestData repeats the request
 * with the same ids, and destroy releases the business object.
 */
package com.taobao.selvodor.dr.controller;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.business.OrderBusiness;
import com.taobao.selvodor.dr.business.out.CommontListOutData;
import com.taobao.selvodor.dr.business.out.OrderDetailOutData;
import com.taobao.selvodor.dr.business.out.ServiceItemInfo;
import com.taobao.alijk.dr.view.OrderSimpleInfoView;
import com.taobao.selvodor.view.drawable.WaterMarkDrawable;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class JKOrderDetailController implements RequestListener {

    /**
     * When this static field holds an IpChange, each method below forwards its call to it with a
     * signature string and the arguments, and skips its own body. When it is null, the local body
     * runs.
     */
    public static transient IpChange $ipChange;
    private DdtBaseActivity mActivity;
    private OrderSimpleInfoView mOrderDetailSimpleInfo;
    private ViewGroup mAttrsLayout;
    private TextView mOrderStatusTv;
    private ViewGroup mCommentLayout;
    private ViewGroup mRewardLayout;
    private ViewGroup mCommentAndRewardLayout;
    private RatingBar mCommentStar;
    private TextView mCommentContent;
    private TextView mRewardContent;
    private String mOrderId;
    private OrderBusiness mBusiness;
    private String mVisitId;
    private ViewGroup mScrollLayout;

    public JKOrderDetailController(DdtBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        // Both extras are required. If either is null or empty, the activity is closed before any
        // view is bound or any request is made, so the later methods never see empty ids.
        mOrderId = mActivity.getIntent().getStringExtra("key_order_id");
        mVisitId = mActivity.getIntent().getStringExtra("visitId");
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mVisitId)) {
            mActivity.finish();
            return;
        }
        // Views are bound before the request starts because onSuccess and onError write into them,
        // and mBusiness must exist before reRequestData dereferences it.
        initView();
        initBusinese();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        mOrderDetailSimpleInfo = (OrderSimpleInfoView) findViewById(R.id.order_detail_simple_info_view);
        // The summary view gets a watermark background built from itself, with the text and
        // background colors given as ARGB ints.
        WaterMarkDrawable.Builder builder = new WaterMarkDrawable.Builder(mOrderDetailSimpleInfo);
        builder.setTextColor(0xfff2f2f2);
        builder.setBgColor(0xffffffff);
        WaterMarkDrawable drawable = builder.create();
        mOrderDetailSimpleInfo.setBackgroundDrawable(drawable);
        mOrderStatusTv = (TextView) findViewById(R.id.order_detail_status);
        mAttrsLayout = (ViewGroup) findViewById(R.id.order_detail_attrs_layout);
        mCommentStar = (RatingBar) findViewById(R.id.order_detail_comment_star);
        mCommentContent = (TextView) findViewById(R.id.order_detail_comment_content);
        mCommentAndRewardLayout = (ViewGroup) findViewById(R.id.order_detail_comment_and_reward_layout);
        mCommentLayout = (ViewGroup) findViewById(R.id.order_detail_comment_layout);
        mRewardContent = (TextView) findViewById(R.id.order_detail_reward_content);
        mRewardLayout = (ViewGroup) findViewById(R.id.order_detail_reward_layout);
        mScrollLayout = (ViewGroup) findViewById(R.id.order_detail_scroll);
    }

    private void initBusinese() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBusinese.()V", new Object[]{this});
            return;
        }
        mBusiness = new OrderBusiness();
        // Registering this controller as the listener routes both outcomes of every request made
        // through mBusiness to onSuccess and onError below.
        mBusiness.setRemoteBusinessRequestListener(this);
        this.reRequestData();
    }

    public void reRequestData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reRequestData.()V", new Object[]{this});
            return;
        }
        // The loading indicator shown here is dismissed at the start of both onSuccess and
        // onError, so each request ends with it hidden whichever way it finishes.
        mActivity.showLoading();
        mBusiness.requestOrderDetail(mOrderId, mVisitId);
    }

    private View findViewById(int id) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("findViewById.(I)Landroid/view/View;", new Object[]{this, new Integer(id)}) : mActivity.findViewById(id);
    }

    private String getString(int id) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getString.(I)Ljava/lang/String;", new Object[]{this, new Integer(id)}) : mActivity.getString(id);
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // The null check and reset make a second destroy call do nothing.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onError(RemoteRequest remoteBusiness, Object obj, int i, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, obj, new Integer(i), mtopResponse});
            return;
        }
        mActivity.dismissLoading();
        mActivity.hideAllExceptionView();
        // A network failure gets the dedicated network error view. Any other failure shows the
        // generic error view plus the server's message taken from getRetMsg.
        if (mtopResponse.isNetworkError()) {
            mActivity.showNetErrorView();
            return;
        }
        mActivity.showErrorView();
        mActivity.showError(mtopResponse.getRetMsg());
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onSuccess(RemoteRequest remoteBusiness, Object obj, int i, Object obj2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, obj, new Integer(i), obj2});
            return;
        }
        mActivity.dismissLoading();
        mActivity.hideAllExceptionView();
        // A missing payload, or a payload without a main order, is handled like a network failure
        // and shows the same view. Nothing else is bound and the scroll container keeps its
        // current visibility.
        if (obj2 == null || ((OrderDetailOutData) obj2).getMainOrder() == null) {
            mActivity.showNetErrorView();
            return;
        }
        setViewData(((OrderDetailOutData) obj2).getMainOrder());
        // The comment block takes the review from the top-level payload and the reward fields from
        // the main order's info, which may be null; setCommentAndReward handles that case.
        setCommentAndReward(((OrderDetailOutData) obj2).getReviewVO(), ((OrderDetailOutData) obj2).getMainOrder().getOrderInfo());
    }

    private void setViewData(OrderDetailOutData.OrderDetailMain orderDetailMain) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewData.(Lcom/taobao/selvodor/dr/business/out/OrderDetailOutData$OrderDetailMain;)V", new Object[]{this, orderDetailMain});
            return;
        }
        if (orderDetailMain == null) {
            return;
        }
        // The status text is only replaced when status info is present. Otherwise the text already
        // in the view stays.
        if (orderDetailMain.getStatusInfo() != null) {
            mOrderStatusTv.setText(orderDetailMain.getStatusInfo().getStatusText());
        }
        setAtts(orderDetailMain);
        // The scroll container is made visible only after the status and attributes have been
        // bound.
        mScrollLayout.setVisibility(View.VISIBLE);
    }

    private void setAtts(OrderDetailOutData.OrderDetailMain orderDetailMain) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAtts.(Lcom/taobao/selvodor/dr/business/out/OrderDetailOutData$OrderDetailMain;)V", new Object[]{this, orderDetailMain});
            return;
        }
        // Clearing first keeps a repeated request from appending a second copy of every row.
        mAttrsLayout.removeAllViews();
        OrderDetailOutData.OrderDetailInfo info = orderDetailMain.getOrderInfo();
        if (info != null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // When info exists, the order number row is always added, even with an empty value.
            // The four later rows are skipped when their value is null or empty, so an order with
            // an empty pay time simply has no pay-time row.
            addAttr(inflater, getString(R.string.order_num), info.getBizOrderId());
            if (!TextUtils.isEmpty(info.getCreateTime())) {
                addAttr(inflater, getString(R.string.order_create_time), info.getCreateTime());
            }
            if (!TextUtils.isEmpty(info.getPayTime())) {
                addAttr(inflater, getString(R.string.order_pay_time), info.getPayTime());
            }
            if (!TextUtils.isEmpty(info.getEndTime())) {
                addAttr(inflater, getString(R.string.order_end_time), info.getEndTime());
            }
            if (!TextUtils.isEmpty(info.getUserNick())) {
                addAttr(inflater, getString(R.string.order_create_nick), info.getUserNick());
            }
        }
        // setItemInfo runs even when info is null, because it does its own null check and returns
        // early.
        setItemInfo(orderDetailMain);
    }

    private void addAttr(LayoutInflater inflater, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addAttr.(Landroid/view/LayoutInflater;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, inflater, key, value});
            return;
        }
        // The row is inflated without a parent, so it carries no layout params of its own. The
        // wrap-content params with a top margin from jk_s_15 below give each row its spacing in
        // mAttrsLayout.
        View view = inflater.inflate(R.layout.jk_order_detail_attr_item, null);
        TextView tv1 = (TextView) view.findViewById(R.id.order_detail_attr_key);
        tv1.setText(key);
        TextView tv2 = (TextView) view.findViewById(R.id.order_detail_attr_value);
        tv2.setText(value);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) mActivity.getResources().getDimension(R.dimen.jk_s_15);
        mAttrsLayout.addView(view, layoutParams);
    }

    private void setCommentAndReward(CommontListOutData.CommontItemData commentVO, OrderDetailOutData.OrderDetailInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCommentAndReward.(Lcom/taobao/selvodor/dr/business/out/CommontListOutData$CommontItemData;Lcom/taobao/selvodor/dr/business/out/OrderDetailOutData$OrderDetailInfo;)V", new Object[]{this, commentVO, info});
            return;
        }
        // With no review and no reward, the whole block is hidden. With a review but isReward
        // false, the block is shown with only the comment part. With no review but a reward, only
        // the reward part is shown.
        if (commentVO == null && (info == null || !info.isReward())) {
            mCommentAndRewardLayout.setVisibility(View.GONE);
            return;
        }
        mCommentAndRewardLayout.setVisibility(View.VISIBLE);
        if (commentVO != null) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentContent.setText(commentVO.getComment());
            mCommentStar.setRating(commentVO.getScore());
        } else {
            mCommentLayout.setVisibility(View.GONE);
        }
        if (info != null && info.isReward()) {
            mRewardLayout.setVisibility(View.VISIBLE);
            // The reward text is a fixed prefix character followed by the string form of
            // getRewardPrice.
            mRewardContent.setText("\uffe5" + info.getRewardPrice());
        } else {
            mRewardLayout.setVisibility(View.GONE);
        }
    }

    private void setItemInfo(OrderDetailOutData.OrderDetailMain orderDetail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setItemInfo.(Lcom/taobao/selvodor/dr/business/out/OrderDetailOutData$OrderDetailMain;)V", new Object[]{this, orderDetail});
            return;
        }
        // Without order info the summary card keeps whatever it showed before.
        OrderDetailOutData.OrderDetailInfo info = orderDetail.getOrderInfo();
        if (info == null) {
            return;
        }
        if (info.getPriceDO() != null) {
            mOrderDetailSimpleInfo.setPrice(info.getPriceDO().getSellerIncome());
            mOrderDetailSimpleInfo.setChannelPrice(info.getPriceDO().getSellerDisplayText());
        }
        // The evaluate part of the summary view is always hidden on this screen.
        mOrderDetailSimpleInfo.setEvaluateVisibility(false);
        ServiceItemInfo serviceItem = info.getItemInfo();
        if (serviceItem != null) {
            mOrderDetailSimpleInfo.setTitleText(serviceItem.getTitle());
            // The label line limit is lifted so the full service description is shown.
            mOrderDetailSimpleInfo.setLabelMaxLines(Integer.MAX_VALUE);
            mOrderDetailSimpleInfo.setLabelText(info.getServiceDesc());
            mOrderDetailSimpleInfo.setImageUrl(serviceItem.getPicUrl());
        }
        // Only service type "9" takes this branch. It sets a price tip and may replace the label
        // set above with the disease description when that is non-empty. It also fills the second
        // and third labels with the patient name and the appointment time, each inserted into a
        // format string resource. This runs even when serviceItem is null.
        if ("9".equals(info.serviceType)) {
            mOrderDetailSimpleInfo.setPriceTip(getString(R.string.selvodor_dr_order_registration_price_tip_pay_to_hospital));
            if (info.diseaseInfo != null && !TextUtils.isEmpty(info.diseaseInfo.diseaseDesc)) {
                mOrderDetailSimpleInfo.setLabelText(info.diseaseInfo.diseaseDesc);
            }
            if (info.patientRegistrationDO != null && !TextUtils.isEmpty(info.patientRegistrationDO.patientRegisterName)) {
                mOrderDetailSimpleInfo.setSecondLabelText(String.format(getString(R.string.selvodor_dr_order_patient_name), info.patientRegistrationDO.patientRegisterName));
            }
            if (!TextUtils.isEmpty(info.appointTime)) {
                mOrderDetailSimpleInfo.setThirdLabelText(String.format(getString(R.string.selvodor_dr_order_visit_time), info.appointTime));
            }
        }
    }

    private double convert(String formatStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("convert.(Ljava/lang/String;)D", new Object[]{this, formatStr})).doubleValue();
        }
        // Parses the string as a double and falls back to 0.0 on any exception, including null or
        // non-numeric input. For example, "12.5" gives 12.5 and "abc" gives 0.0.
        double value = 0.0;
        try {
            return Double.valueOf(formatStr).doubleValue();
        } catch (Exception e) {
            return value;
        }
    }
}
