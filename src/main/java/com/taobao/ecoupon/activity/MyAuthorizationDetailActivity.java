/*
 * Detail screen for one authorization. Its "source" and "authorized" extras pick the title, which
 * body is shown and which actions appear. For one recognised source the body is a remotely
 * configured URL loaded in the web view. For the other, the title and body strings come from the
 * same configuration and the web view is hidden. The confirm button sends an authorize request,
 * and the title-bar option queries revocation status. Replies arrive through the RequestListener
 * callbacks and either finish with RESULT_OK or open a revocation screen.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.portal.R;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.business.AuthorizationBusiness;
import com.taobao.ecoupon.business.out.RevokeAuthorizationStatusOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 我的授权详情
 */

public class MyAuthorizationDetailActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

    private String source;
    /**
     * Defaults to false when the extra is missing, which shows the confirm button and adds no
     * revoke option.
     */
    private boolean authorized;
    private TextView titleView;
    private TextView contentView;
    private ScrollView scrollLayout;
    private WVUCWebView webView;
    private Button confirmButton;

    private AuthorizationBusiness business;

    /**
     * getConversationInfo must run first, since applyTitleBySource and getContainer both branch on
     * source and authorized. initBusiness creates business before any click can reach it.
     */
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_portal_activity_my_authorization_detail);
        showTitle(getString(R.string.selvodor_dr_portal_my_authorization_detail_title));
        getConversationInfo();
        applyTitleBySource();
        getContainer();
        initBusiness();
    }

    private void applyTitleBySource() {
        // A source other than the two recognised values keeps the generic title set in onCreate
        // and gets no title-bar option.
        if ("TAOBAO".equals(source)) {
            showTitle(getString(R.string.selvodor_dr_portal_my_authorization_taobao_title));
            // The option's id 1 is the value dispatchFragmentEvent checks before querying
            // revocation status.
            if (authorized) {
                MessageTag messageTag = new MessageTag(1, getString(R.string.selvodor_dr_portal_my_authorization_taobao_exit),
                    getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
                MessageTag[] messageTags = {messageTag};
                setOptions(messageTags);
            }
        } else if ("ALIPAY".equals(source)) {
            showTitle(getString(R.string.selvodor_dr_portal_my_authorization_alipay_title));
        }
    }

    private void getConversationInfo() {
        source = getIntent().getStringExtra("source");
        authorized = getIntent().getBooleanExtra("authorized", false);
    }

    private void getContainer() {
        this.titleView = (TextView)findViewById(R.id.selvodor_dr_portal_title);
        this.contentView = (TextView)findViewById(R.id.selvodor_dr_portal_content);
        this.scrollLayout = (ScrollView)findViewById(R.id.selvodor_dr_portal_scroll_layout);
        this.webView = (WVUCWebView)findViewById(R.id.selvodor_dr_portal_webview);
        this.confirmButton = (Button)findViewById(R.id.selvodor_dr_portal_confirm);
        confirmButton.setOnClickListener(this);
        // An unrecognised source loads nothing into either the web view or the text views.
        if ("TAOBAO".equals(source)) {
            scrollLayout.setVisibility(View.GONE);
            webView.loadUrl(OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "authorization_taobao_url"));
        } else if ("ALIPAY".equals(source)) {
            webView.setVisibility(View.GONE);
            titleView.setText(OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "authorization_alipay_title"));
            contentView.setText(OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "authorization_alipay_content"));
        }
        // The button shows only while not yet authorized, so the authorize request is reachable
        // only from that state.
        confirmButton.setVisibility(authorized ? View.GONE : View.VISIBLE);
    }

    private void initBusiness() {
        business = new AuthorizationBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void sendAuthorize() {
        beginAudioUpload();
        // Sends the source read from the intent, with a fixed second argument.
        business.authorize(source, "authorized");
    }

    @Override protected void onDestroy() {
        if (business != null) {
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    @Override public void onError(final RemoteRequest remoteRequest, final Object o, final int i, final MtopResponse mtopResponse) {
        // Type 2 is handled as the authorize reply and type 5 as the revocation-status reply. Both
        // show the server's message, and any other type is ignored.
        if (i == 2) {
            showError();
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
            return;
        }
        if (i == 5) {
            showError();
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
            return;
        }
    }

    @Override public void onSuccess(final RemoteRequest remoteRequest, final Object o, final int i, final Object object) {
        // A successful authorize returns RESULT_OK to the caller and closes the screen.
        if (i == 2) {
            showError();
            setResult(RESULT_OK);
            finish();
        } else if (i == 5) {
            showError();
            RevokeAuthorizationStatusOutData data = (RevokeAuthorizationStatusOutData) object;
            // A missing reply, an empty status or "1" opens the edit screen with no extras. "0"
            // and "2" open the status screen, and "2" also passes the refusal reason. Any other
            // status opens nothing.
            if (data == null || TextUtils.isEmpty(data.status) || "1".equals(data.status)) {
                ActivityJumpUtil.getInstance().openActivityWithBundle(this, RevokeAuthorizationEditActivity.class, null);
            } else if ("0".equals(data.status)) {
                Bundle extras = new Bundle();
                extras.putString("status", data.status);
                ActivityJumpUtil.getInstance().openActivityWithBundle(this, RevokeAuthorizationStatusActivity.class, extras);
            } else if ("2".equals(data.status)) {
                Bundle extras = new Bundle();
                extras.putString("status", data.status);
                extras.putString("refuseReason", data.refuseReason);
                ActivityJumpUtil.getInstance().openActivityWithBundle(this, RevokeAuthorizationStatusActivity.class, extras);
            }
        }
    }

    @Override public void onClick(final View view) {
        sendAuthorize();
    }

    @Override public void dispatchFragmentEvent(final int eventType) {
        // Only id 1, the revoke option added in applyTitleBySource, starts a status query. Other
        // event types do nothing.
        if (eventType == 1) {
            beginAudioUpload();
            business.queryRevokeAuthorizationStatus();
        }
    }
}
