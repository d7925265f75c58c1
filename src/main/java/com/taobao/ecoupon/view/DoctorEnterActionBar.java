/*
 * Home action bar variant for doctor onboarding. After the base view setup it hides the notice
 * view, replaces the assistant text, and swaps the right icon for a scan icon with its own click
 * listener. It reports "ENTER_MODE" as its mode.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.selvodor.dr.portal.PortalResources;

public class DoctorEnterActionBar extends HomeActionBar {
  public DoctorEnterActionBar(Context context) {
    this(context, null);
  }

  public DoctorEnterActionBar(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public DoctorEnterActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    noticeView.setVisibility(GONE);
    luXiaoJiaText.setText("入驻有问题，随时找我~");

    rightPlusIcon.setImageResource(PortalResources.Drawable2.selvodor_entering_scan_icon);
    rightPlusIcon.setOnClickListener(new DoctorEnterActionBarClickListener(this));
  }

  @Override
  protected String getCurrentMode() {
    return "ENTER_MODE";
  }
}
