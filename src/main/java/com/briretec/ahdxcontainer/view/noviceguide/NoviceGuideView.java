package com.briretec.ahdxcontainer.view.noviceguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.ahdxcontainer.util.JsonUtils;
import com.briretec.dinamicX.util.SpmTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手引导蒙层：盖住整个页面，只露出目标 view（圆角矩形），下方显示提示文字和按钮。
 * 点按钮关闭并进入下一个引导；"跳过全部"关闭后不再显示后面的引导。
 */
public class NoviceGuideView extends FrameLayout {

    private View focusView;
    private int radius;
    private Activity relyActivity;
    private String tips;
    private String btnText;
    private boolean showSkipAll;
    private MaskItemData curMaskData;
    private MaskInfo maskInfo;
    private Map<String, String> extUtParaMap;
    private String sceneType;
    private DismissCallBack dismissCallBack;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final LinearLayout tipsPanel;

    NoviceGuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(Color.parseColor("#99000000"));
        tipsPanel = new LinearLayout(context);
        tipsPanel.setOrientation(LinearLayout.VERTICAL);
        tipsPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tipsPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void buildPanel() {
        Context context = getContext();
        TextView tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setText(tips);
        tipsPanel.addView(tipsView);
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setText(TextUtils.isEmpty(btnText) ? "OK" : btnText);
        button.setOnClickListener(v -> {
            trackClick();
            dismiss(false);
        });
        tipsPanel.addView(button);
        if (showSkipAll) {
            TextView skip = new TextView(context);
            skip.setTextColor(Color.WHITE);
            skip.setText("×");
            skip.setOnClickListener(v -> dismiss(true));
            tipsPanel.addView(skip);
        }
    }

    public void setCurMaskData(MaskItemData curMaskData) {
        this.curMaskData = curMaskData;
    }

    public void setMaskInfo(MaskInfo maskInfo) {
        this.maskInfo = maskInfo;
    }

    public void setExtUtParaMap(Map<String, String> extUtParaMap) {
        this.extUtParaMap = extUtParaMap;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    /**
     * 加到页面最上层；页面已关闭或目标 view 不在屏幕上时不显示
     */
    public void show() {
        if (relyActivity == null || relyActivity.isFinishing() || focusView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) relyActivity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (curMaskData != null) {
            NoviceGuideUtils.setMaskShown(sceneType, curMaskData.userId);
        }
    }

    private void dismiss(boolean cancelled) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissCallBack != null) {
            dismissCallBack.onDismiss(cancelled);
        }
    }

    private void trackClick() {
        if (curMaskData == null || TextUtils.isEmpty(curMaskData.clickSpm)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("spm", curMaskData.clickSpm);
        params.put("ev_ct", curMaskData.clickEvct);
        params.putAll(JsonUtils.toStringMap(curMaskData.extParams));
        if (extUtParaMap != null) {
            params.putAll(extUtParaMap);
        }
        SpmTracker.trackSpm(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateHole();
        int panelTop = (int) hole.bottom + 16;
        tipsPanel.layout(0, panelTop, right - left, panelTop + tipsPanel.getMeasuredHeight());
    }

    private void updateHole() {
        hole.setEmpty();
        if (focusView == null) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        focusView.getLocationInWindow(target);
        getLocationInWindow(self);
        float l = target[0] - self[0];
        float t = target[1] - self[1];
        hole.set(l, t, l + focusView.getWidth(), t + focusView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            path.addRoundRect(hole, radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, maskPaint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final NoviceGuideView view;

        public Builder(Context context) {
            view = new NoviceGuideView(context);
        }

        public Builder focusView(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder setRadius(int radius) {
            view.radius = radius;
            return this;
        }

        public Builder setRelyActivity(Activity activity) {
            view.relyActivity = activity;
            return this;
        }

        public Builder setTips(String tips) {
            view.tips = tips;
            return this;
        }

        public Builder setBtnText(String btnText) {
            view.btnText = btnText;
            return this;
        }

        public Builder setShowSkipAll(boolean showSkipAll) {
            view.showSkipAll = showSkipAll;
            return this;
        }

        public NoviceGuideView build() {
            view.buildPanel();
            return view;
        }
    }
}
