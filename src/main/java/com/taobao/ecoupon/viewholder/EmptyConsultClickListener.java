/*
 * Handles a tap on the empty consultation view by posting a ConsultEmptyViewHolder.ClickHandler
 * event on the default EventBus and then logging a click event. What happens after the tap is left
 * to the event's subscribers; the listener itself only reports it and tracks it.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.Map;

/** 点击事件监听器 */
class EmptyConsultClickListener implements View.OnClickListener {
  final ConsultEmptyViewHolder holder;

  EmptyConsultClickListener(ConsultEmptyViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // 发送点击事件
    de.greenrobot.event.EventBus.getDefault().post(new ConsultEmptyViewHolder.ClickHandler());

    // 埋点逻辑
    String pageUt = "Page_Home";
    String spmUt = "gonglve_newer";
    String moduleKey = "gonglve_baoguang_clk";

    String spmcnt = SpmUtils.buildSpmParts(pageUt, spmUt, moduleKey);

    Map<String, String> ctrlInner = TrackParamManager.getInstance()
        .commonLogParams(spmcnt, spmUt, moduleKey);
    // On top of the common parameters, the source tab is fixed to wait and biz_from to xinshou.
    ctrlInner.put("clinc_from_tab", "wait");
    ctrlInner.put("clinc_from_tab_prompt", "");
    ctrlInner.put("biz_from",  "xinshou");

    UTHelper.trackEventList(pageUt, moduleKey,
        TrackParamManager.getInstance().toKeyValueList(ctrlInner));
  }
}
