/*
 * Shows either the user's bound payment account or a prompt to bind one, based on a single remote
 * query. onCreate inflates the layout, looks up the views, shows progress and asks a lazily
 * created RedPacketBusiness2 for user info, with this activity as its RequestListener. Replies of
 * type 2 arrive in onSuccess or onError. A reply carrying a model draws the bound view, whose
 * button opens an unbind confirmation dialog. The user-does-not-exist error code draws the unbound
 * view, which has an agreement link and a bind button.
 */
package com.taobao.selvodor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.pay.PayUtils;
import com.briretec.client.pay.business.RedPacketBusiness2;
import com.taobao.alijk.activity.UnbindAccountCallback;
import com.briretec.client.pay.business.out.UserAccountOutData;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.imuikit.provider.TextProvider;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class AHAccountManagerActivity extends AHBaseActivity implements RequestListener {

    /**
     * Set from each type 2 success reply; it may be null when that reply carries no result.
     */
    UserAccountOutData accountData;
    /**
     * Created on the first call to refreshLoginState and reused after that, so the listener is
     * registered only once.
     */
    private RedPacketBusiness2 accountBusiness;

    /**
     * Both showUnboundState and showBoundAccount make this visible, so it appears only after a
     * reply has chosen a state.
     */
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PortalResources.Layout2.ah_account_manager_activity);
        // The views must be looked up before the request goes out, because the reply handlers
        // write into these fields.
        showNotLoginView();
        hideNotLoginView();
    }

    private ImageView backIcon;

    private JKUrlImageView headerIcon;

    private TextView headerContent;

    private TextView headerRightText;

    private TextView contentText;

    private TextView actionButton;

    private void showNotLoginView() {
        contentLayout = (LinearLayout) findViewById(PortalResources.Id.ah_pay_account_manager_content_layout);
        backIcon = (ImageView) findViewById(PortalResources.Id.ah_pay_account_manager_title_back_icon);
        headerIcon = (JKUrlImageView) findViewById(PortalResources.Id.ah_pay_account_manager_header_icon);
        headerContent = (TextView) findViewById(PortalResources.Id.ah_pay_account_manager_header_content);
        headerRightText = (TextView) findViewById(PortalResources.Id.ah_pay_account_manager_header_right_text);
        contentText = (TextView) findViewById(PortalResources.Id.ah_pay_account_manager_content);
        actionButton = (TextView) findViewById(PortalResources.Id.ah_pay_account_manager_action_btn);
        // Rounds the header icon's corners by 3 dp, converted to pixels for the current display.
        headerIcon.setRoundCornerViewFeature(DensityUtils.dip2px(getActivity(), 3.0F));
        backIcon.setOnClickListener(v -> onBackClicked(v));

    }

    private void onBackClicked(View view) {
        this.finish();
    }


    private void hideNotLoginView(){
        showProgress();
        // The result arrives later through onSuccess or onError, because refreshLoginState
        // registers this activity as the listener.
        refreshLoginState().getUserInfo();
    }

    final RedPacketBusiness2 refreshLoginState() {
        if (accountBusiness == null) {
            accountBusiness = new RedPacketBusiness2();
            accountBusiness.setRemoteBusinessRequestListener(this);
        }
        return accountBusiness;
    }

    /**
     * Unbound layout: a local logo, a prompt, no right-hand text, the agreement text with its
     * link, and a bold bind button.
     */
    private void showUnboundState() {
        contentLayout.setVisibility(View.VISIBLE);
        headerIcon.setImageResource(PortalResources.Drawable2.ah_alipay_log_icon);
        headerContent.setText("您还没有绑定支付宝账号");
        headerRightText.setVisibility(View.GONE);
        contentText.setText(buildAgreementText());
        // The movement method lets the clickable span inside the agreement text receive taps.
        // Without it the link would show but do nothing.
        contentText.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
        actionButton.setText("立即绑定");
        actionButton.setBackgroundResource(PortalResources.Drawable2.ah_btn_green_bg);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        actionButton.setTextColor(GlobalConfig.getApplication().getResources().getColor(PortalResources.Color2.ahui_color_white));
        actionButton.setOnClickListener(view -> onBindClicked(view));

    }

    private void onBindClicked(View view) {
        trackEvent("alihospital_app.accountmanagement.binding.binding");
        // Hands the bind flow two callback objects, each holding this activity: one for the bind
        // result and one for the unbind path.
        PayUtils.getInstance().bindAccount(getActivity(), getBindCallback(), new UnbindAccountCallback(this));
    }

    final PayUtils.AuthCallback getBindCallback() {
        return new PayAccountCallback(this);
    }

    /**
     * Builds a prefix, then the bracketed agreement title as a clickable span, then a suffix. The
     * span covers the title from 0 to its length. It is exclusive at both ends, so text added next
     * to it does not become part of the link.
     */
    private CharSequence buildAgreementText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("确定即表示同意");
        SpannableString agreementText = new SpannableString("《账户绑定协议》");
        agreementText.setSpan(new AgreementClickableSpan(this), 0, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(agreementText);
        stringBuilder.append("，绑定后医蝶谷红包将自动转入您相应的支付宝账号");
        return stringBuilder;
    }

    /**
     * Expects accountInfo.model to be non-null, which onSuccess checks before calling this.
     */
    private void showBoundAccount(final UserAccountOutData accountInfo) {
        contentLayout.setVisibility(View.VISIBLE);
        // A null or empty avatar URL falls back to the local logo. reload() is called after
        // setImageUrl so the new URL is actually fetched.
        if(! TextUtils.isEmpty(accountInfo.model.avatarUrl)) {
            headerIcon.setImageUrl(accountInfo.model.avatarUrl);
            headerIcon.reload();
        }
        else {
            headerIcon.setImageResource(PortalResources.Drawable2.ah_alipay_log_icon);
        }
        // A null or empty nickname is replaced by a fixed placeholder text.
        if(! TextUtils.isEmpty(accountInfo.model.nickName)) {
            headerContent.setText(accountInfo.model.nickName);
        }
        else {
            headerContent.setText("支付宝未设置昵称");
        }
        headerRightText.setVisibility(View.VISIBLE);

        contentText.setText("医蝶谷红包将自动转入该账号余额");

        actionButton.setText("解除绑定");
        actionButton.setBackgroundResource(PortalResources.Drawable2.ah_account_btn_bg);
        actionButton.setTypeface(Typeface.DEFAULT);
        actionButton.setTextColor(GlobalConfig.getApplication().getResources().getColor(PortalResources.Color2.ah_color_black_666666));
        // In the bound state the button opens a confirmation dialog instead of unbinding at once.
        actionButton.setOnClickListener(view -> addToTopView(view));
    }
    /**
     * Tracks the click, then shows a cancel action (type 2) and a confirm action (type 0). The
     * confirm listener receives the clicked view as well as this activity.
     */
    private void addToTopView(View view) {
        trackEvent("alihospital_app.accountmanagement.unbound.nbound");
        new AHDialogFragment.MessageDialogBuilder(getActivity())
        .setTitle("是否解除支付宝绑定")
        .setMessage("解除绑定之后,您将不能领取红包,是否确定仍要解绑?")
        .addAction("取消", 2, new AccountManagerDismissListener(this))
        .addAction("确定", 0, new UnbindAccountDialogListener(this,view))
        .show(getSupportFragmentManager());
    }

    /**
     * Uses the same page tag that getEvct returns, with no extra arguments.
     */
    private void trackEvent(String trackingId) {
        UserTrack.trackEvent(trackingId, "nativechatgroup", null);
    }

    /**
     * Only a type 2 error with the user-does-not-exist code shows the unbound state, and it
     * returns before logging. Every other error, including other type 2 codes, is only logged.
     */
    @Override
    public void onError(RemoteRequest request, Object tag, int type, MtopResponse response) {
        // type 2 is the query of the bound account
        if (type == 2) {
            showLoading();
            if(response.getRetCode().equals("FAIL_BIZ_USER_DOES_NOT_EXIST")) {
                showUnboundState();
                return;
            }
        }
        LogFacade.error(TAG, "onError: " + response.getRetMsg()+"|"+response.getRetCode());
    }

    /**
     * For a type 2 reply, a null result or model returns before anything is drawn. Otherwise the
     * bound view is drawn, and showLoading runs once more afterwards. Replies of other types only
     * reach the final showLoading.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object tag, int type, Object result) {
        if (type == 2) {
            showLoading();
            accountData = (UserAccountOutData) result;
            if(accountData == null || accountData.model == null) {

                return;
            }
            showBoundAccount(accountData);
        }
        showLoading();
    }

    @Override
    public String getEvct() {
        return "nativechatgroup";
    }

    @Override
    public String getspm() {
        return "alihospital_app.accountmanagement.0.0";
    }
}
