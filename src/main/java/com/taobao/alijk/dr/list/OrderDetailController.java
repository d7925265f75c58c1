/*
 * Drives the order detail screen. start reads an order id and a visit id from the launching
 * intent, binds the views, creates an OrderBusiness with this object as its listener and requests
 * the detail. The asynchronous onSuccess or onError callback then fills the status, attribute
 * rows, service card and comment or reward section. destroy releases the business object when the
 * host screen goes away.
 */
package com.taobao.alijk.dr.list;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.business.OrderBusiness;
import com.taobao.selvodor.dr.business.out.CommontListOutData;
import com.taobao.selvodor.dr.business.out.OrderDetailOutData;
import com.taobao.alijk.dr.res.R;
import com.taobao.alijk.dr.view.OrderSimpleInfoView;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class OrderDetailController implements RequestListener {

    /**
     * The host activity supplies the intent extras, the views, the strings and the error and toast
     * display.
     */
    private DdtBaseActivity activity;
    /**
     * Null before initBusiness and after destroy.
     */
    private OrderBusiness orderBusiness;

    private OrderSimpleInfoView orderInfoView;

    private ViewGroup scrollView;
    private ViewGroup attrsLayout;

    private ViewGroup commentRewardLayout;
    private ViewGroup commentLayout;
    private RatingBar commentStar;
    private TextView commentContent;

    private ViewGroup rewardLayout;
    private TextView rewardContent;

    private TextView statusView;

    /**
     * Both ids are required: start finishes the activity when either one is empty.
     */
    private String orderId;
    private String visitId;

    public OrderDetailController(DdtBaseActivity activity) {
        this.activity = activity;
    }

    public void start() {
        // The keys match the ones OrderItemClickListener puts into the bundle when an order row is
        // tapped.
        orderId = activity.getIntent().getStringExtra("key_order_id");
        visitId = activity.getIntent().getStringExtra("visitId");
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(visitId)) {

            activity.finish();
            return;
        }
        // Views are bound before the request is sent because the response callbacks write straight
        // into these fields.
        bindViews();
        initBusiness();
    }

    private void bindViews() {
        orderInfoView = (OrderSimpleInfoView) findView(R.id.order_detail_simple_info_view);
        // The info view gets a tiled-text drawable as its background, using a near-white opaque
        // ARGB text colour over white.
        TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(orderInfoView);
        builder.setTextColor(0xFFF2F2F2);
        builder.setBackgroundColor(Color.WHITE);
        orderInfoView.setBackgroundDrawable(builder.build());

        statusView = (TextView) findView(R.id.order_detail_status);

        attrsLayout = (ViewGroup) findView(R.id.order_detail_attrs_layout);

        commentStar = (RatingBar) findView(R.id.order_detail_comment_star);
        commentContent = (TextView) findView(R.id.order_detail_comment_content);
        commentRewardLayout = (ViewGroup) findView(R.id.order_detail_comment_and_reward_layout);
        commentLayout = (ViewGroup) findView(R.id.order_detail_comment_layout);

        rewardContent = (TextView) findView(R.id.order_detail_reward_content);
        rewardLayout = (ViewGroup) findView(R.id.order_detail_reward_layout);

        scrollView = (ViewGroup) findView(R.id.order_detail_scroll);
    }

    private void initBusiness() {
        orderBusiness = new OrderBusiness();
        // This controller receives the outcome of every request made through this business object.
        orderBusiness.setRemoteBusinessRequestListener(this);

        requestDetail();
    }

    /**
     * Can be called again to reload; showOrderInfo clears the old attribute rows first, so rows
     * are not duplicated.
     */
    public void requestDetail() {
        activity.beginAudioUpload();
        orderBusiness.requestOrderDetail(orderId, visitId);
    }

    private View findView(int id) {
        return activity.findViewById(id);
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    public void destroy() {
        // Setting the field to null makes repeated destroy calls do nothing.
        if (orderBusiness != null) {
            orderBusiness.destroy();
            orderBusiness = null;
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestMsg, int resultCode, MtopResponse mtopResponse) {
        activity.showError();
        activity.showNetworkError();
        // A network-level failure takes one branch; any other failure also shows the server's
        // return message as a toast.
        if (mtopResponse.isNetworkError()) {
            activity.showProgress();
        } else {
            activity.onShow();
            activity.showToast(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestMsg, int resultCode, Object data) {
        activity.showError();
        activity.showNetworkError();
        // Rendering needs both a response and a main order; if either is missing, control falls
        // through to showProgress below.
        if (data != null) {
            OrderDetailOutData outData = (OrderDetailOutData) data;
            if (outData.getMainOrder() != null) {
                showMain(outData.getMainOrder());

                // The comment and the reward come from two separate parts of the response: the
                // review object and the main order's info.
                showComment(outData.getReviewVO(), outData.getMainOrder().getOrderInfo());

                return;
            }
        }
        activity.showProgress();
    }

    private void showMain(OrderDetailOutData.OrderDetailMain mainOrder) {
        if (mainOrder != null) {
            // The status text is left unchanged when the response has no status info.
            if (mainOrder.getStatusInfo() != null) {
                statusView.setText(mainOrder.getStatusInfo().getStatusText());
            }
            showOrderInfo(mainOrder);
            // The scroll container is made visible only after its content has been filled.
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void showOrderInfo(OrderDetailOutData.OrderDetailMain mainOrder) {
        // Old rows are removed first, so a repeated response replaces the rows instead of
        // appending to them.
        attrsLayout.removeAllViews();
        OrderDetailOutData.OrderDetailInfo orderInfo = mainOrder.getOrderInfo();
        if (orderInfo != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The order number row is always added, even if it is empty, while each later row is
            // added only when its value is non-empty.
            addAttrItem(inflater, getString(R.string.order_num), orderInfo.getBizOrderId());
            if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                addAttrItem(inflater, getString(R.string.order_create_time), orderInfo.getCreateTime());
            }
            if (!TextUtils.isEmpty(orderInfo.getPayTime())) {
                addAttrItem(inflater, getString(R.string.order_pay_time), orderInfo.getPayTime());
            }
            if (!TextUtils.isEmpty(orderInfo.getEndTime())) {
                addAttrItem(inflater, getString(R.string.order_end_time), orderInfo.getEndTime());
            }
            if (!TextUtils.isEmpty(orderInfo.getUserNick())) {
                addAttrItem(inflater, getString(R.string.order_create_nick), orderInfo.getUserNick());
            }
        }

        // Runs even when orderInfo is null; showServiceInfo makes its own null check.
        showServiceInfo(mainOrder);
    }

    /**
     * Inflates one key/value row and appends it to attrsLayout, so rows appear in the order they
     * are added.
     */
    private void addAttrItem(LayoutInflater inflater, String key, String value) {
        // The row is inflated without a parent, so the layout params from its XML root are not
        // applied; the explicit params below supply the size.
        View attrItem = inflater.inflate(R.layout.jk_order_detail_attr_item, null);
        ((TextView) attrItem.findViewById(R.id.order_detail_attr_key)).setText(key);
        ((TextView) attrItem.findViewById(R.id.order_detail_attr_value)).setText(value);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int top = (int) activity.getResources().getDimension(R.dimen.jk_s_15);
        params.topMargin = top;
        attrsLayout.addView(attrItem, params);
    }

    /**
     * The outer section is shown when at least one of its two blocks has content, and each block
     * is then toggled on its own. For example, no review and isReward true gives a visible outer
     * section, a hidden comment block and a visible reward block.
     */
    private void showComment(CommontListOutData.CommontItemData commentData, OrderDetailOutData.OrderDetailInfo orderInfo) {
        // When both are absent the whole section is hidden and the method returns, leaving the
        // inner blocks as they were.
        if (commentData != null || (orderInfo != null && orderInfo.isReward())) {
            commentRewardLayout.setVisibility(View.VISIBLE);
        } else {
            commentRewardLayout.setVisibility(View.GONE);
            return;
        }

        if (commentData != null) {
            commentLayout.setVisibility(View.VISIBLE);
            commentContent.setText(commentData.getComment());
            commentStar.setRating(commentData.getScore());
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        // The reward text is a fixed prefix character followed by getRewardPrice, shown as
        // returned.
        if (orderInfo != null && orderInfo.isReward()) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardContent.setText("\uffe5" + orderInfo.getRewardPrice());
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the summary card from the order info. Registration orders then override or add labels
     * afterwards, so the order of the steps matters.
     */
    private void showServiceInfo(OrderDetailOutData.OrderDetailMain orderInfo) {
        if (orderInfo.getOrderInfo() != null) {

            // The price and channel price are set only when a price object is present; otherwise
            // the card keeps its earlier values.
            if (orderInfo.getOrderInfo().getPriceDO() != null) {
                orderInfoView.setPrice(orderInfo.getOrderInfo().getPriceDO().getSellerIncome());
                orderInfoView.setChannelPrice(orderInfo.getOrderInfo().getPriceDO().getSellerDisplayText());
            }
            // The evaluate element is hidden for every order on this screen.
            orderInfoView.setEvaluateVisibility(false);

            if (orderInfo.getOrderInfo().getItemInfo() != null) {
                orderInfoView.setTitleText(orderInfo.getOrderInfo().getItemInfo().getTitle());
                // The line limit is lifted so that the whole service description can show.
                orderInfoView.setLabelMaxLines(Integer.MAX_VALUE);
                orderInfoView.setLabelText(orderInfo.getOrderInfo().getServiceDesc());
                orderInfoView.setImageUrl(orderInfo.getOrderInfo().getItemInfo().getPicUrl());
            }

            // "9": registration service
            if("9".equals(orderInfo.getOrderInfo().serviceType)){
                // This overrides the label set above with the disease description, but only when
                // one is present; otherwise the service description stays.
                orderInfoView.setPriceTip(activity.getString(R.string.selvodor_dr_order_registration_price_tip_pay_to_hospital));
                if(orderInfo.getOrderInfo().diseaseInfo != null && !TextUtils.isEmpty(orderInfo.getOrderInfo().diseaseInfo.diseaseDesc)){
                    orderInfoView.setLabelText(orderInfo.getOrderInfo().diseaseInfo.diseaseDesc);
                }

                // Each extra label is set only when its value is non-empty and is formatted into a
                // string resource template.
                if(orderInfo.getOrderInfo().patientRegistrationDO != null && !TextUtils.isEmpty(orderInfo.getOrderInfo().patientRegistrationDO.patientRegisterName)){
                    orderInfoView.setSecondLabelText(String.format(getString(R.string.selvodor_dr_order_patient_name),orderInfo.getOrderInfo().patientRegistrationDO.patientRegisterName));
                }

                if(!TextUtils.isEmpty(orderInfo.getOrderInfo().appointTime)){
                    orderInfoView.setThirdLabelText(String.format(getString(R.string.selvodor_dr_order_visit_time),orderInfo.getOrderInfo().appointTime));
                }
            }
        }
    }
}
