package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.nr.portal.NursePortalResources;
import com.taobao.ecoupon.view.HomeActionBar;

/**
 * Action bar for nurse onboarding. It hides the notice, shows a help message and turns the right
 * icon into a settings button.
 */
public class NurseEnterActionBar extends HomeActionBar {

    public NurseEnterActionBar(Context context) {
        this(context, null);
    }

    public NurseEnterActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NurseEnterActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        // The base setup runs first, so the inherited views exist before they are changed here.
        super.initView(context);
        noticeView.setVisibility(GONE);
        luXiaoJiaText.setText("入驻有问题，随时找我~");
        rightPlusIcon.setImageResource(NursePortalResources.Drawables.selvodor_portal_settings);
        rightPlusIcon.setOnClickListener(new NurseEnterSettingsClickListener(this));
    }

    @Override
    protected String getCurrentMode() {
        return "ENTER_MODE";
    }
}
