/*
 * Builds a vertical settings panel in code with two rows of text options: a light row that starts
 * hidden and a countdown row. Each option has a small fixed view id; onClick dispatches on that
 * id, recolours the row so the chosen option uses SELECTED_COLOR and the rest white, then reports
 * the choice to ParamsCallback if one is set. The recolouring methods are public, so a caller can
 * restore a state without firing the callback.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

/**
 * 相机参数设置View（闪光灯、倒计时）
 */
public class ALHCameraSetView extends LinearLayout implements View.OnClickListener {


    /**
     * Highlight of the chosen option; unselected options are white.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF3154");

    private TextView closeText;
    private TextView openText;
    private TextView countdown8sText;
    private TextView countdown4sText;
    private TextView noCountdownText;
    private TextView labelText;
    /**
     * Mirrors the light row selection; onClick sets it before recolouring.
     */
    private boolean lightOn = false;

    /**
     * Kept so setPanelVisible can show or hide the whole light row.
     */
    private RelativeLayout lightRow;

    /**
     * May stay null; every onClick branch checks it before calling.
     */
    public ParamsCallback callback;

    public ALHCameraSetView(Context context) {
        super(context);
        init();
    }

    public void setIParamsSetCallback(ParamsCallback callback) {
        this.callback = callback;
    }

    /**
     * Ids come from the builders: 1 is 4s, 2 is 8s, 6 is none, 4 is close and 7 is open; other ids
     * do nothing. Each branch recolours before the callback, so the listener sees the panel
     * already updated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                setCountDownMode(4);
                if (callback != null) {
                    callback.onCountdownSelected(4);
                }
                break;
            case 2:
                setCountDownMode(8);
                if (callback != null) {
                    callback.onCountdownSelected(8);
                }
                break;
            case 3:
                setCountDownMode(10);
                if (callback != null) {
                    callback.onCountdownSelected(10);
                }
                break;
            case 4:
                // Close and open set lightOn outright rather than toggling, so tapping the same
                // option again reports the same value again.
                lightOn = false;
                setLightSwitch(lightOn);
                if (callback != null) {
                    callback.onLightSelected(lightOn);
                }
                break;
            case 6:
                setCountDownMode(0);
                if (callback != null) {
                    callback.onCountdownSelected(0);
                }
                break;
            case 7:
                lightOn = true;
                setLightSwitch(lightOn);
                if (callback != null) {
                    callback.onLightSelected(lightOn);
                }
                break;
            default:
                break;
        }
    }

    /**
     * true highlights open and whitens close, false the reverse; no callback is fired.
     */
    public void setLightSwitch(boolean on) {
        lightOn = on;
        closeText.setTextColor(lightOn ? Color.WHITE : SELECTED_COLOR);
        openText.setTextColor(lightOn ? SELECTED_COLOR : Color.WHITE);
    }

    /**
     * Colours each option by comparing flag with 4, 8 and 0; any other value, such as 10, leaves
     * all three white. No callback is fired.
     */
    public void setCountDownMode(int flag) {
        int countdown4sColor = flag == 4 ? SELECTED_COLOR : Color.WHITE;
        int countdown8sColor = flag == 8 ? SELECTED_COLOR : Color.WHITE;
        int noCountdownColor = flag == 0 ? SELECTED_COLOR : Color.WHITE;
        countdown4sText.setTextColor(countdown4sColor);
        countdown8sText.setTextColor(countdown8sColor);
        noCountdownText.setTextColor(noCountdownColor);
    }

    /**
     * Rows are 22 dp high inside 21 dp side padding; the light row has 10 dp above and 14 dp
     * below, the countdown row 14 dp below.
     */
    private void init() {
        setOrientation(VERTICAL);

        int padding = DrawableUtils2.dipToPxInt(21);
        setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DrawableUtils2.dipToPxInt(22));
        layoutParams.bottomMargin = DrawableUtils2.dipToPxInt(14);
        layoutParams.topMargin = DrawableUtils2.dipToPxInt(10);
        addView(buildLightRow(), layoutParams);

        // GONE also removes the row's height and margins until setPanelVisible(true).
        lightRow.setVisibility(GONE);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(22));
        layoutParams.bottomMargin = DrawableUtils2.dipToPxInt(14);
        addView(buildCountdownRow(), layoutParams);

        // The builders give every option SELECTED_COLOR, so these calls are what leave only none
        // and close highlighted at start.
        setCountDownMode(0);
        setLightSwitch(lightOn);
    }

    /**
     * Close is pinned right and open is placed left of id 4, so closeText must keep that id. Close
     * has 14 dp left padding and open 14 dp right padding, leaving 28 dp of padding between the
     * two labels.
     */
    private RelativeLayout buildLightRow() {
        RelativeLayout container = new RelativeLayout(getContext());
        // Stored before children are added so init can hide the row right after addView.
        lightRow = container;
        int padding = DrawableUtils2.dipToPxInt(14);

        labelText = new TextView(getContext());
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        labelText.setTextColor(Color.WHITE);
        labelText.setText(getResources().getString(AppResources.StringRes.light_label));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(labelText, layoutParams);

        closeText = new TextView(getContext());
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        closeText.setTextColor(SELECTED_COLOR);
        closeText.setOnClickListener(this);
        closeText.setPadding(padding, 0, 0, 0);
        closeText.setText(getResources().getString(AppResources.StringRes.light_close));
        closeText.setId(4);
        closeText.setGravity(Gravity.CENTER);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(closeText, layoutParams);

        openText = new TextView(getContext());
        openText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        openText.setTextColor(SELECTED_COLOR);
        openText.setPadding(0, 0, padding, 0);
        openText.setOnClickListener(this);
        openText.setText(getResources().getString(AppResources.StringRes.light_open));
        openText.setId(7);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 4);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(openText, layoutParams);

        return container;
    }

    /**
     * Options chain right to left: none is pinned right, 4s sits left of id 6, and 8s left of id
     * 1, so the row reads label, 8s, 4s, none. Option views match the row height, so the full 22
     * dp is clickable.
     */
    private RelativeLayout buildCountdownRow() {
        RelativeLayout container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams;
        int padding = DrawableUtils2.dipToPxInt(14);

        TextView timeout = new TextView(getContext());
        timeout.setTextColor(Color.WHITE);
        timeout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        timeout.setText(getResources().getString(AppResources.StringRes.camera_countdown));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(timeout, layoutParams);

        noCountdownText = new TextView(getContext());
        noCountdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        noCountdownText.setTextColor(SELECTED_COLOR);
        noCountdownText.setText("无");
        noCountdownText.setId(6);
        noCountdownText.setGravity(Gravity.CENTER_VERTICAL);
        noCountdownText.setPadding(padding, 0, 0, 0);
        noCountdownText.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(noCountdownText, layoutParams);

        countdown4sText = new TextView(getContext());
        countdown4sText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        countdown4sText.setTextColor(SELECTED_COLOR);
        countdown4sText.setText("4s");
        countdown4sText.setId(1);
        countdown4sText.setGravity(Gravity.CENTER_VERTICAL);
        countdown4sText.setPadding(padding, 0, padding, 0);
        countdown4sText.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 6);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(countdown4sText, layoutParams);

        countdown8sText = new TextView(getContext());
        countdown8sText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.camera_set_label_text_size));
        countdown8sText.setTextColor(SELECTED_COLOR);
        countdown8sText.setText("8s");
        countdown8sText.setId(2);
        countdown8sText.setGravity(Gravity.CENTER);
        countdown8sText.setOnClickListener(this);
        countdown8sText.setPadding(padding, 0, padding, 0);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(countdown8sText, layoutParams);

        return container;
    }

    /**
     * 隐藏灯光开关
     *
     * @param visible 是否展示
     */
    public void setPanelVisible(boolean visible) {
        // Only the light row changes; the countdown row stays visible.
        if (lightRow != null) {
            lightRow.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Called from onClick after the panel is recoloured; the time values are those passed in the
     * onClick cases.
     */
    public interface ParamsCallback {
        /**
         * 倒计时时间变动时的回调
         *
         * @param time 具体的选择的倒计时时间，4/8/10/0
         */
        void onCountdownSelected(int time);

        /**
         * 闪光灯时的回调
         *
         * @param enabled true 开启 false 关闭
         */
        void onLightSelected(boolean enabled);
    }
}
