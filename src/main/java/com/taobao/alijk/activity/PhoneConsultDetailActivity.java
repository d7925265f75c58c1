/*
 * Shows the detail page of one phone consultation order. A watermarked pull-to-refresh list
 * carries a header view (status, patient, physical report), a footer view (service and price), and
 * a bottom bar of up to four action buttons. createContentView inflates and looks up every view. A
 * PhoneConsultDetailPresenter built from the intent extras drives the data, and the public show
 * methods fill the views from a PhoneConsultDetailOutData. showContent records the order id that
 * the "more" dialog needs for its order entry. The chat session from the extras is marked read on
 * create and again on destroy. A successful return from three request codes triggers a reload
 * call.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.ComplaintItem;
import com.taobao.selvodor.activity.PatientInfoClickListener2;
import com.taobao.selvodor.activity.PhoneCallClickListener;
import com.taobao.selvodor.activity.PhoneConsultSummaryClickListener;
import com.taobao.selvodor.activity.PhysicalReportClickListener;
import com.taobao.selvodor.activity.RefuseConsultClickListener;
import com.taobao.selvodor.activity.ShowOrderItem2;
import com.taobao.selvodor.activity.SupplementaryInfoClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.business.out.PhoneConsultDetailItemData;
import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.selvodor.dr.consult.ConsultResources.ColorRes;
import com.taobao.selvodor.dr.consult.ConsultResources.DrawableRes2;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;
import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.selvodor.mvp.contract.MvpContract.StateListener;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.presenter.PhoneConsultDetailPresenter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.BottomSelectDialog;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.MessageTag;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BottomSelectDialog.ItemSelectListener so that taps in its own "more" dialog come back
 * to onItemSelected.
 */
public class PhoneConsultDetailActivity extends BaseListActivityView
        implements BottomSelectDialog.ItemSelectListener {

    /**
     * Root of the inflated page; header and footer views are inflated separately and then handed
     * to the list view.
     */
    private View contentView;
    private View headerView;
    private View footerView;
    /**
     * Created on first use in showActionDialog and reused after that, while its items are rebuilt
     * on every show.
     */
    private BottomSelectDialog selectDialog;

    private Handler handler = new Handler();

    private LinearLayout bottomLayout;
    private TextView refuseView;
    private TextView callView;
    private TextView supplementaryView;
    private TextView addSummaryView;

    private IconFont statusIcon;
    private TextView statusContent;
    private TextView statusType;

    private JKUrlImageView headPic;
    private TextView nameView;
    private TextView genderView;
    private TextView ageView;
    private TextView serviceNameView;
    private TextView serviceContentView;
    private TextView serviceTimeView;
    private JKUrlImageView servicePicView;
    private TextView servicePriceView;
    private TextView channelPriceTagView;
    private RelativeLayout patientInfoLayout;
    private LinearLayout reportLayout;
    private TextView reportTimeView;
    private TextView reportSendTimeView;
    private TextView reportOrgView;

    /**
     * Stays null until showContent runs. Until then the order entry in the "more" dialog only
     * shows a loading toast.
     */
    private String orderId;

    /**
     * Looked up in initContentViews and returned by createListView, so it is null until
     * createContentView has run.
     */
    private TMPullToRefreshListView refreshListView;

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    protected StateListener createPresenter() {
        return buildPresenter();
    }

    @Override
    protected boolean shouldShowErrorMessage() {
        return false;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read after super.onCreate. buildPresenter reads getIntent().getExtras()
        // directly, so the presenter does not depend on the fields filled here.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupMenu();
        // Must come after readIntentExtras because it needs sessionId; without that extra nothing
        // is marked.
        markMessageRead();
    }

    /**
     * visitId is also required, together with orderId, before the order detail page can be opened.
     */
    public String visitId;
    public String userId;
    private String sessionId;

    /**
     * 读取intent中的extras
     */
    private void readIntentExtras() {
        // With no intent or no extras, all three fields stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            visitId = extras.getString("visitId");
            userId = extras.getString("userId");
            sessionId = extras.getString("sessionId");
        }
    }

    /**
     * 设置自定义menu
     */
    private void setupMenu() {
        // Puts a single gray icon-font tag in the action bar options.
        MessageTag moreTag = new MessageTag(1, getResources().getColor(ColorRes.selvodor_ui_color_gray_666666),
                getString(StringRes.selvodor_dr_consult_more_iconfont));
        setOptions(new MessageTag[]{moreTag});
    }

    @Override
    public void dispatchFragmentEvent(int eventType) {
        // eventType is ignored, so any dispatched event opens the "more" dialog.
        showActionDialog();
    }

    /**
     * 弹出更多操作弹窗
     */
    private void showActionDialog() {
        if (selectDialog == null) {
            selectDialog = new BottomSelectDialog(this);
            selectDialog.setListener(this);
        }
        // The order of the items fixes the positions handled in onItemSelected: 0 is the complaint
        // item and 1 is the order item.
        ArrayList<BottomSelectDialogItem> items = new ArrayList<BottomSelectDialogItem>();
        ComplaintItem consultFat = new ComplaintItem(this);
        items.add(consultFat);
        ShowOrderItem2 order = new ShowOrderItem2(this);
        items.add(order);
        selectDialog.setItems(items);
        selectDialog.show();
        selectDialog.setTitle(null);
    }

    @Override
    public void onItemSelected(int position, BottomSelectDialogItem item) {
        // Position 0 puts the complaint phone number from string resources into the dialer through
        // ACTION_DIAL, which fills in the number without placing the call. Position 1 opens the
        // order detail activity by class name through ActivityJumpUtil, passing the order id and
        // visitId in a bundle.
        if (position == 0) {
            Uri uri = Uri.parse("tel:" + getResources().getString(StringRes.selvodor_dr_consult_complaint_phone));
            Intent it = new Intent();
            it.setAction(Intent.ACTION_DIAL);
            it.setData(uri);
            startActivity(it);
        } else if (position == 1) {
            // Before the data has loaded (orderId empty), or when the visitId extra is missing,
            // only the loading text is shown as a toast and nothing opens.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(visitId)) {
                DialogHelper.showToastOrNetworkError(getString(StringRes.selvodor_dr_consult_loading));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", orderId);
            bundle.putString("visitId", visitId);
            ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.alijk.dr.activity.JKOrderDetailActivity", bundle);
        }
    }

    /**
     * 本地数据库标记已读
     */
    public void markMessageRead() {
        // Any exception from the contacts controller is caught and logged with the session id, so
        // a database failure does not break onCreate or onDestroy.
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                ContactsListController.getInstance().readMessage(sessionId, null, "0");
            }
        } catch (Exception e) {
            TaoLog2.info(TAG, "phoneConsult readMsg failed:sessionId=" + sessionId);
        }
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return refreshListView;
    }

    protected PhoneConsultDetailPresenter buildPresenter() {
        // The presenter gets this activity and the whole extras bundle; a null bundle is passed as
        // is.
        return new PhoneConsultDetailPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(StringRes.selvodor_dr_consult_phone_consult_detail_title);
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent. The three init steps run in this order because the header and
        // footer are handed to refreshListView, which initContentViews finds first.
        contentView = getInflater().inflate(Layout2.selvodor_dr_consult_phone_consult_detail_layout, null);
        initContentViews();
        initHeaderViews();
        initFooterViews();

        return contentView;
    }

    private void initContentViews() {
        refreshListView = (TMPullToRefreshListView) contentView.findViewById(Id.selvodor_dr_consult_phone_consult_list);
        // The list background is replaced by a TiledTextDrawable built for this list view, with
        // its own text and background colors.
        TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(refreshListView);
        builder.setTextColor(0xFFF2F2F2);
        builder.setBackgroundColor(0xffffffff);
        refreshListView.setBackgroundDrawable(builder.build());

        bottomLayout = (LinearLayout) contentView.findViewById(Id.selvodor_dr_consult_phone_consult_bottom_layout);
        refuseView = (TextView) contentView.findViewById(Id.selvodor_dr_consult_refuse);
        callView = (TextView) contentView.findViewById(Id.selvodor_dr_consult_call);
        supplementaryView = (TextView) contentView.findViewById(Id.selvodor_dr_consult_remind_supplementary_info);
        addSummaryView = (TextView) contentView.findViewById(Id.selvodor_dr_consult_add_summary);
    }

    private void initHeaderViews() {
        headerView = getInflater().inflate(Layout2.selvodor_dr_consult_phone_consult_detail_header, null);
        statusIcon = (IconFont) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_status_icon);
        statusContent = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_status_content);
        statusType = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_status_type);
        headPic = (JKUrlImageView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_head_pic);
        // The avatar is drawn as a circle, and the default avatar is used both while loading and
        // when the image fails.
        headPic.setFastCircleViewFeature();
        headPic.setPlaceHoldImageResId(DrawableRes2.selvodor_ui_default_avatar);
        headPic.setErrorImageResId(DrawableRes2.selvodor_ui_default_avatar);
        nameView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_name);
        genderView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_gender);
        ageView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_age);
        patientInfoLayout = (RelativeLayout) headerView.findViewById(Id.selvodor_dr_consult_phone_consult_detail_head_rl);

        //体检报告相关
        reportTimeView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_detail_report_time);
        reportSendTimeView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_detail_report_send_time);
        reportOrgView = (TextView) headerView.findViewById(Id.selvodor_dr_consult_phone_detail_report_org);
        reportLayout = (LinearLayout) headerView.findViewById(Id.selvodor_dr_consult_phone_report_layout);

        refreshListView.a(headerView);
    }

    private void initFooterViews() {
        footerView = getInflater().inflate(Layout2.selvodor_dr_consult_phone_consult_detail_footer, null);
        serviceNameView = (TextView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_name);
        serviceContentView = (TextView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_content);
        serviceTimeView = (TextView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_time);
        servicePicView = (JKUrlImageView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_pic);
        servicePriceView = (TextView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_price);
        channelPriceTagView = (TextView) footerView.findViewById(Id.selvodor_dr_consult_phone_consult_service_channel_price_tag);

        ((TMListView) refreshListView.getRefreshableView()).addFooterView(footerView);
    }

    public void showServiceInfo(PhoneConsultDetailOutData dataInfo) {
        // Without itemVO nothing in the footer is updated, including the price. Without priceDO
        // the price and channel tag keep their previous content.
        if (dataInfo.itemVO == null) {
            return;
        }
        serviceNameView.setText(dataInfo.itemVO.itemName);
        serviceContentView.setText(dataInfo.itemVO.desc);
        serviceTimeView.setText(dataInfo.itemVO.time);
        servicePicView.setImageUrl(dataInfo.itemVO.itemPicUrl);
        if (dataInfo.priceDO != null) {
            // The price is split at the first dot: the "¥" sign and the integer part get 16dp
            // text, and the dot and decimals get 12dp. For example, a sellerIncome of 120.5 gives
            // "¥120.5" with mindex 4, so "¥120" is large and ".5" is small. With no dot, mindex
            // equals the length, so the whole string is large and the second span is empty.
            String priceString = "¥" + dataInfo.priceDO.sellerIncome;
            int mindex;
            if (priceString.indexOf(".") != -1) {
                mindex = priceString.indexOf(".");
            } else {
                mindex = priceString.length();
            }
            SpannableString spannableString = new SpannableString(priceString);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, mindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), mindex, priceString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            servicePriceView.setText(spannableString);

            // The channel price tag is shown only when sellerDisplayText is non-empty and is
            // hidden otherwise.
            if (TextUtils.isEmpty(dataInfo.priceDO.sellerDisplayText)) {
                channelPriceTagView.setVisibility(View.GONE);
            } else {
                channelPriceTagView.setVisibility(View.VISIBLE);
                channelPriceTagView.setText(dataInfo.priceDO.sellerDisplayText);
            }
        }
    }

    public void showPatientInfo(PhoneConsultDetailOutData dataInfo) {
        // patientVO must be present even when patientBaseInfoDTO supplies the values. Without it
        // the name, click listener and report section are all left untouched.
        if (dataInfo.patientVO == null) {
            return;
        }

        // patientBaseInfoDTO takes precedence; patientVO is read only when the DTO is absent.
        // Empty values are skipped, so the view keeps its earlier text.
        if (dataInfo.patientBaseInfoDTO != null) {
            if (!TextUtils.isEmpty(dataInfo.patientBaseInfoDTO.noteName)) {
                // A non-empty noteName is shown in place of nickName.
                nameView.setText(dataInfo.patientBaseInfoDTO.noteName);
            } else {
                nameView.setText(dataInfo.patientBaseInfoDTO.nickName);
            }
            // The numeric age is shown only when positive, followed by the age suffix string. For
            // example, 35 becomes "35" plus that suffix.
            if (dataInfo.patientBaseInfoDTO.age > 0) {
                ageView.setText(dataInfo.patientBaseInfoDTO.age + getResources()
                        .getString(StringRes.selvodor_dr_consult_phone_list_detail_age));
            }
            if (!TextUtils.isEmpty(dataInfo.patientBaseInfoDTO.gender)) {
                genderView.setText(dataInfo.patientBaseInfoDTO.gender);
            }
            if (!TextUtils.isEmpty(dataInfo.patientBaseInfoDTO.patientPic)) {
                headPic.setImageUrl(dataInfo.patientBaseInfoDTO.patientPic);
            }
        } else {
            if (!TextUtils.isEmpty(dataInfo.patientVO.name)) {
                nameView.setText(dataInfo.patientVO.name);
            }
            // Here the age is a string, so it is shown whenever it is non-empty.
            if (!TextUtils.isEmpty(dataInfo.patientVO.age)) {
                ageView.setText(dataInfo.patientVO.age + getResources()
                        .getString(StringRes.selvodor_dr_consult_phone_list_detail_age));
            }
            if (!TextUtils.isEmpty(dataInfo.patientVO.sex)) {
                genderView.setText(dataInfo.patientVO.sex);
            }
            if (!TextUtils.isEmpty(dataInfo.patientVO.photoUrl)) {
                headPic.setImageUrl(dataInfo.patientVO.photoUrl);
            }
        }

        patientInfoLayout.setOnClickListener(new PatientInfoClickListener2(this, dataInfo));

        // Only the first dialog entry is read, and the report block is shown only when that entry
        // has a physicalReportVO. Otherwise the block is hidden.
        if (dataInfo.serviceFulfilBizExtendVO != null && dataInfo.serviceFulfilBizExtendVO.dialogVOList != null
                && dataInfo.serviceFulfilBizExtendVO.dialogVOList.size() > 0
                && dataInfo.serviceFulfilBizExtendVO.dialogVOList.get(0).physicalReportVO != null) {
            final PhoneConsultDetailItemData data = dataInfo.serviceFulfilBizExtendVO.dialogVOList.get(0);

            reportTimeView.setText(getString(StringRes.selvodor_dr_consult_physical_report_time)
                    + data.physicalReportVO.physicalTime);
            reportOrgView.setText(getString(StringRes.selvodor_dr_consult_physical_report_org)
                    + data.physicalReportVO.physicalOrg);
            reportSendTimeView.setText(data.time);

            // Tapping the report block hands the first dialog entry to
            // PhysicalReportClickListener.
            reportLayout.setOnClickListener(new PhysicalReportClickListener(this, data));

            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
    }

    public void showStatus(PhoneConsultDetailOutData dataInfo) {
        if (dataInfo == null) {
            return;
        }
        String status = dataInfo.orderStatus;
        String statusTypeC = dataInfo.orderStatusName;

        // visibility controls only statusIcon. The text views are overwritten only when the new
        // value is non-empty and not the literal "null".
        int visibility = View.VISIBLE;
        String content = "";
        // Each known status picks an alert template. For waiting, diagnosed and refund states, the
        // template is filled by String.format with the scheduled call time, the call success time
        // or the refund reason. When that value is empty or the string "null", the icon is hidden.
        if ("SUBMITED_WAITPAY".equals(status) || "WAIT_DIAGNOSE".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_wait_call_item_alert);
            if (dataInfo.executeTimeVO != null && !TextUtils.isEmpty(dataInfo.executeTimeVO.scheduledCallTime)
                    && !"null".equals(dataInfo.executeTimeVO.scheduledCallTime)) {
                content = String.format(content, dataInfo.executeTimeVO.scheduledCallTime);
            } else {
                visibility = View.GONE;
            }
        } else if ("MISSED_CALL".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_not_call_item_alert);
        } else if ("DIAGNOSED".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_already_call_item_alert);
            if (dataInfo.executeTimeVO != null && !TextUtils.isEmpty(dataInfo.executeTimeVO.callSuccessTime)
                    && !"null".equals(dataInfo.executeTimeVO.callSuccessTime)) {
                content = String.format(content, dataInfo.executeTimeVO.callSuccessTime);
            } else {
                visibility = View.GONE;
            }
        } else if ("CANCELED".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_cancel_call_item_alert);
        } else if ("REFUNDING".equals(status) || "REFUNDED".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_refund_call_item_alert);
            if (!TextUtils.isEmpty(dataInfo.refundReason) && !"null".equals(dataInfo.refundReason)) {
                content = String.format(content, dataInfo.refundReason);
            } else {
                visibility = View.GONE;
            }

        } else if ("PAID".equals(status)) {
            content = getResources().getString(StringRes.selvodor_dr_consult_phone_list_arrival_call_item_alert);
        } else {
            visibility = View.GONE;
        }

        if (!TextUtils.isEmpty(statusTypeC) && !"null".equals(statusTypeC)) {
            statusType.setText(statusTypeC);
        }
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            statusContent.setText(content);
        }
        statusIcon.setVisibility(visibility);
    }

    public void showActionButtons(final PhoneConsultDetailOutData dataInfo) {
        // Each button appears only when its flag is exactly "1", and its click goes to a listener
        // built with dataInfo. If serviceFulfilUIControlVO is null, all four buttons keep their
        // current visibility.
        if (dataInfo.serviceFulfilUIControlVO != null) {
            if ("1".equals(dataInfo.serviceFulfilUIControlVO.showRefuseAnswerButton)) {
                refuseView.setVisibility(View.VISIBLE);
                refuseView.setOnClickListener(new RefuseConsultClickListener(this, dataInfo));
            } else {
                refuseView.setVisibility(View.GONE);
            }

            if ("1".equals(dataInfo.serviceFulfilUIControlVO.showCallButton)) {
                callView.setVisibility(View.VISIBLE);
                callView.setOnClickListener(new PhoneCallClickListener(this, dataInfo));
            } else {
                callView.setVisibility(View.GONE);
            }

            if ("1".equals(dataInfo.serviceFulfilUIControlVO.showSupplementalInformationButton)) {
                supplementaryView.setVisibility(View.VISIBLE);
                supplementaryView.setOnClickListener(new SupplementaryInfoClickListener(this, dataInfo));
            } else {
                supplementaryView.setVisibility(View.GONE);
            }

            if ("1".equals(dataInfo.serviceFulfilUIControlVO.showDoctorAdviceButton)) {
                addSummaryView.setVisibility(View.VISIBLE);
                addSummaryView.setOnClickListener(new PhoneConsultSummaryClickListener(this, dataInfo));
            } else {
                addSummaryView.setVisibility(View.GONE);
            }
        }

        // The bottom bar is hidden when none of the four buttons is visible, so an empty bar is
        // never shown. Any visible button makes it visible.
        if (refuseView.getVisibility() != View.VISIBLE && callView.getVisibility() != View.VISIBLE &&
                supplementaryView.getVisibility() != View.VISIBLE && addSummaryView.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showContent(PhoneConsultDetailOutData dataInfo) {
        // The stored order id unlocks the order entry in the "more" dialog. The list is made
        // visible at the same time.
        orderId = dataInfo.orderId;
        refreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝、补充信息、小结页面返回成功后刷新
        if (requestCode == 10
                || requestCode == 20
                || requestCode == 30) {
            // The call runs only for RESULT_OK, so a cancelled return from those pages changes
            // nothing.
            if (resultCode == RESULT_OK) {
                a((PullToRefreshBase) null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The session is marked read again on leaving, still using the sessionId read from the
        // extras, before the base class tears down.
        markMessageRead();
        super.onDestroy();
    }
}
