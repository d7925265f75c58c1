/*
 * Builds the login agreement row. It inflates a layout with a checkbox, a tappable agree area and
 * a text view, and turns two bracketed titles in the prompt into links that open the policy and
 * license pages through ProtocolSpan. Tapping the agree area runs ProtocolCheckListener, which
 * flips the package-visible agreed flag and copies it into the checkbox. Callers read the result
 * with isAgreed.
 */
package com.taobao.mobile.dipei.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议提示UI
 */
public class BrireTecLoginProtolViewView extends LinearLayout {

    /**
     * 隐私政策地址
     */
    private static final String PRIVATE_POLICY_URL = "https://portal.example/setting_about_h5_static_page/doctor/app/privacy/policy/new";

    /**
     * 预发隐私政策地址
     */
    private static final String PRIVATE_PREVIEW_POLICY_URL = "https://portal-preview.example/setting_about_h5_static_page/doctor/app/privacy/policy/new";


    /**
     * 协议地址
     */
    private static final String PROTOCOL_URL = "https://portal.example/setting_about_h5_static_page/doctor/app/agreement";

    private BrireTecSegClickTextView protocolText;

    private Context context;

    /**
     * 协议同意图标
     */
    CheckBox agreeCheckBox;

    /**
     * 是否已同意协议
     */
    boolean agreed = false;

    /**
     * 协议同意区域
     */
    private View agreeLayout;

    /**
     * The other two constructors delegate here, so every way of creating the view inflates the
     * layout and wires the listeners.
     */
    public BrireTecLoginProtolViewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BrireTecLoginProtolViewView(Context context) {
        this(context, null);
    }

    public BrireTecLoginProtolViewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), ResourceIds.LayoutRes2.ali_health_login_protol_view, this);
        agreeCheckBox = (CheckBox) findViewById(ResourceIds.IdRes2.agreeProtocolCheckBox);
        // The checkbox ignores taps of its own, so its state changes only through
        // ProtocolCheckListener, which keeps it equal to agreed.
        agreeCheckBox.setClickable(false);
        agreeLayout = findViewById(ResourceIds.IdRes2.agreeProtocolLayout);
        agreeLayout.setOnClickListener(new ProtocolCheckListener(this));
        protocolText = (BrireTecSegClickTextView) findViewById(ResourceIds.IdRes2.protocol_text);
        setupProtocolText();
    }

    private void setupProtocolText() {
        ProtocolSpan protocolSpan = new ProtocolSpan(context, PROTOCOL_URL);
        // Only the PREVIEW environment gets the preview policy page; the license link uses one
        // address everywhere.
        String policyUrl = GlobalConfig.environment.equals(GlobalConfig.AppEnvironment.PREVIEW) ? PRIVATE_PREVIEW_POLICY_URL : PRIVATE_POLICY_URL;
        ProtocolSpan policySpan = new ProtocolSpan(context, policyUrl);
        List<BrireTecSegClickTextView.SpanConfig> spanConfigs = new ArrayList<>();
        // Offsets are character indices into the text below, end exclusive: 5 to 12 covers 《隐私权政策》
        // and 13 to 23 covers 《软件使用许可协议》 up to the last character, so changing the text means
        // recounting them.
        spanConfigs.add(new BrireTecSegClickTextView.SpanConfig(5, 12, policySpan, 0xFF00B386));// 设置具体文字点击及效果
        spanConfigs.add(new BrireTecSegClickTextView.SpanConfig(13, 23, protocolSpan, 0xFF00B386));
        protocolText.setSegClickText("勾选并同意《隐私权政策》及《软件使用许可协议》", spanConfigs);// 设置具体文字内容
    }

    /**
     * Starts false, so a new view reports not agreed until the agree area has been tapped an odd
     * number of times.
     */
    public boolean isAgreed() {
        return agreed;
    }

    public void showAgreeHint() {
        DialogHelper.showToastOrNetworkError("请先勾选同意相关协议！");
    }
}
