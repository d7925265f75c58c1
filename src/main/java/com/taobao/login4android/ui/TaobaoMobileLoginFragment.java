/*
 * A phone-number login screen built on the base mobile login fragment. On setup it enlarges the
 * phone hint and wires up the Alipay and QR-scan entry points, each only if the layout contains
 * that view. Alipay and login-button clicks are routed through addCheckAction, and the Alipay path
 * tags its tracking events with one trace id. It also hands permission handling on resume and on
 * request code 999 to PermissionUtils, and delegates extra bottom-menu items to PrivacyUtil.
 */
package com.taobao.login4android.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.LongLifeCycleUserTrack;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.PermissionUtils;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.activity.auth.QrScan;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.uti.PrivacyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号码登录的fragment逻辑
 */
public class TaobaoMobileLoginFragment extends AliUserMobileLoginFragment  {

    /**
     * Alipay login entry; stays null when the layout has no such view.
     */
    protected TextView mAlipayLoginTV;

    protected TextView mQrLoginTV;

    /**
     * Divider shown next to the QR entry; its visibility is decided together with mQrLoginTV by
     * QrScan.
     */
    protected View mQrDividerView;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login_tb;
    }

    @Override
    public void initViews(View mContentView) {
        super.initViews(mContentView);
        //hint设置大一些
        SpannableString newHint = new SpannableString(getString(R.string.aliuser_mobile_hint));
        // A size of 16 in dip units (second argument true), spanned over the whole hint, so the
        // hint size does not follow the input text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        newHint.setSpan(ass, 0, newHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString newHintSpannedString = new SpannedString(newHint);
        mMobileET.setHint(newHintSpannedString);

        //alipay 支付宝登录
        mAlipayLoginTV = (TextView) mContentView.findViewById(R.id.ali_user_login_alipay_login_tv);
        // The Alipay view is optional in the layout, so the listener and visibility logic run only
        // when it is found.
        if (null != mAlipayLoginTV) {
            mAlipayLoginTV.setOnClickListener(this);
            showAlipay();
        }

        //扫码登录
        mQrLoginTV = (TextView) mContentView.findViewById(R.id.aliuser_qrlogin_tv);
        mQrDividerView = mContentView.findViewById(R.id.aliuser_qrlogin_divider);
        if (null != mQrLoginTV) {
            setOnClickListener(mQrLoginTV);
            // QrScan receives the entry and its divider so it can decide whether the QR option is
            // shown.
            QrScan.showQrScan(mUserLoginActivity, mQrLoginTV, mQrDividerView);
        }
    }

    /**
     * 用于控制是否显示支付宝登录按钮
     */
    protected void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayLoginTV, null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Alipay and login-button taps are not acted on here; an action code goes to
        // addCheckAction. Every other view id falls back to the base class.
        if (viewId == R.id.ali_user_login_alipay_login_tv) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else if (viewId == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        }else {
            super.onClick(v);
        }
    }

    /**
     * 调用alipay服务 开始支付宝登录
     */
    @Override
    protected void goAlipay() {
        // The scene is set before any tracking event, so the events below are recorded under this
        // page.
        LongLifeCycleUserTrack.setScene(getPageName());

        LoginParam param = new LoginParam();
        // One trace id is generated and reused as sdkTraceId in the tracking args, which ties the
        // login parameters and the click event together.
        param.traceId = ApiReferer.generateTraceId("asoLogin", getPageName());
        param.loginSourcePage = getPageName();
        param.loginSourceSpm = getPageSpm();
        param.loginSourceType = "asoLogin";
        param.source = mSource;
        Map<String, String> args = new HashMap<>();
        args.put("sdkTraceId", param.traceId + "");
        UserTrackAdapter.control(getPageName(), getPageSpm(), "loginAction", "", "asoLogin", args);
        AlipayAuth.onAlipayLoginClick(this);
    }

    @Override
    protected void onDeleteAccount() {
            // Account deletion is handled by the base class only when the multi-account page
            // switch is off.
            if(!isMultiAccountPageEnable()){
                super.onDeleteAccount();
            }
    }

    public static boolean isMultiAccountPageEnable(){
        if ( LoginSwitch.isInABTestRegion("enable_multi_account_new", 10000)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any Throwable from the permission check is caught and printed, so onResume still
        // completes.
        try {
            PermissionUtils.onResume(getBaseActivity(), getPageName());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 999 is intercepted only on API 23 through 28. There, the result goes to
        // PermissionUtils and is not passed to super; on other versions or codes the base class
        // handles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (requestCode == 999) {
                try {
                    PermissionUtils.onActivityResult(getBaseActivity(), getPageName());
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void addMoreMenus(BottomMenuFragment menuFragment, List<MenuItem> menuList) {
        // Extra bottom-menu entries are filled in by PrivacyUtil rather than by this class.
        PrivacyUtil.addMoreMenus(menuFragment, menuList, this);
    }
}
