/*
 * Close button for the live scene. It shows the close icon with 12 dp top and 15 dp right padding,
 * keeping the existing left and bottom padding. On click it logs, records a tracking click and
 * calls onBackPressed on the activity.
 */
package com.briretec.live.consult.component;

import android.taobao.windvane.util.DPUtil;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.scene.AHSceneComponent;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

public class CloseComponent extends AppCompatImageView implements AHSceneComponent {

    public CloseComponent(BaseActivity baseActivity) {
        super(baseActivity);
        setImageResource(R.drawable.ah_live_icon_close);
        setPadding(getPaddingLeft(), DPUtil.dip2px(12), DPUtil.dip2px(15), getPaddingBottom());
        setOnClickListener((v) -> onCloseClick(baseActivity, v));
    }

    private static void onCloseClick(BaseActivity baseActivity, View v) {
        LogFacade.info("CloseComponent", "close click");
        LiveTracker.getInstance().trackClick(baseActivity, "doctor_info", "close", null);
        baseActivity.onBackPressed();
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return this;
    }
}
