/*
 * Banner area that shows the quick-consultation service state. While the service is on and the
 * count is non-zero, a background shape slides across it. bind is the entry point: it fills the
 * texts for the on or off state, sets a bold typeface on the count, starts or stops the background
 * animation, and installs a click listener that holds the bean and context. The slide distance is
 * computed from the screen width and cached.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.FontLoader;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources.Id;
import com.taobao.selvodor.dr.portal.PortalResources.Layout2;
import com.taobao.ecoupon.business.out.QuickConsultAreaBean;

public class QuickConsultAreaView extends LinearLayout {

    TextView contentView;
    LinearLayout actionLayout;
    TextView actionText;
    View bgAnimView;
    private int cachedWidth;
    TextView numView;

    public QuickConsultAreaView(Context context) {
        this(context, null);
    }

    public QuickConsultAreaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QuickConsultAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layout2.alih_quick_consult_area, this);
        contentView = findViewById(Id.ah_quick_consult_area_content);
        actionLayout = findViewById(Id.ah_quick_consult_area_action);
        actionText = findViewById(Id.ah_quick_consult_area_action_text);
        bgAnimView = findViewById(Id.ah_quick_consult_area_bg_anim_shape);
        numView = findViewById(Id.ah_quick_consult_area_num);
    }

    public void bind(Context cxt, QuickConsultAreaBean areaBean) {
        // A null bean leaves the view as it was, including any running animation and click
        // listener.
        if (areaBean == null) {
            return;
        }
        if (areaBean.quickDiagnoseOnService) {
            bindOnService(cxt, areaBean);
        } else {
            bindOffService(cxt, areaBean);
        }
        // Applied on every bind, in both states.
        numView.setTypeface(FontLoader.getBoldTypeface(cxt));
        updateAnimation(areaBean, cxt);
        setOnClickListener(new QuickConsultClickListener(this, areaBean, cxt));
    }

    private void bindOnService(Context cxt, QuickConsultAreaBean areaBean) {
        actionText.setText("去抢单");
        contentView.setText("60s内快速接诊，抢单机制");
        numView.setText(String.valueOf(areaBean.currentNum));
    }

    private void updateAnimation(QuickConsultAreaBean areaBean, Context cxt) {
        // When the service is off or the count is zero, the sliding background is stopped and
        // hidden; GONE also removes it from layout.
        if (!areaBean.quickDiagnoseOnService || areaBean.currentNum == 0) {
            bgAnimView.clearAnimation();
            bgAnimView.setVisibility(GONE);
        } else {
            // Rebinding while an animation is attached leaves it running rather than restarting
            // it. clearAnimation in the other branch detaches it, so a later on-state bind starts
            // a fresh one.
            if (bgAnimView.getAnimation() == null) {
                bgAnimView.setVisibility(VISIBLE);
                // Moves horizontally only, from the shape's own position by the screen width plus
                // 116 dp. Each run lasts 3 s, starts over from the beginning, and holds the end
                // position.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, getAnimationDistance(cxt),
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f
                );
                animation.setDuration(3000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setFillAfter(true);
                animation.setRepeatMode(Animation.RESTART);
                bgAnimView.startAnimation(animation);
            }
        }
    }

    private void bindOffService(Context cxt, QuickConsultAreaBean areaBean) {
        actionText.setText("去开启");
        contentView.setText("服务暂时关闭，点击去开启");
        numView.setText("0");
    }

    private int getAnimationDistance(Context cxt) {
        // A positive cached value is returned as is, so the display is read at most once while the
        // width is positive.
        if (this.cachedWidth > 0) {
            return cachedWidth;
        }
        WindowManager manager = (WindowManager) GlobalConfig.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // e.g. a display 1080 px wide at density 3 gives 1080 + 348 = 1428 px.
        cachedWidth = manager.getDefaultDisplay().getWidth() + DensityUtils.dpToPx(cxt, 116.0F);
        return cachedWidth;
    }

}
