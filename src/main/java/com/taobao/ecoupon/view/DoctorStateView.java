/*
 * Shows a doctor's service state as a rounded pill made of a dot image, a status label and an
 * arrow. setState maps an integer code to the dot and label and remembers the code. isIdle and
 * isAccepting answer only from that remembered code.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;

public class DoctorStateView extends LinearLayout {
    /**
     * Starts at 1, but the child views are not updated until setState is first called.
     */
    private int state = 1;

    private ImageView dotView;
    private TextView stateText;
    private ImageView arrowView;

    public DoctorStateView(Context context) {
        this(context, null);
    }

    public DoctorStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflate(context, PortalResources.Layout2.selvodor_doctor_state_button_view, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // The 6 dp value pads left and right, and the 4 dp value pads top and bottom.
        int hPadding = SystemUtils.dipToPixels(getContext(), 4f);
        int vPadding = SystemUtils.dipToPixels(getContext(), 6f);
        setPadding(vPadding, hPadding, vPadding, hPadding);
        setBackgroundResource(PortalResources.Drawable2.alih_round_12dp_grey);
        dotView = findViewById(PortalResources.Id.selvodor_doctor_left_dot);
        stateText = findViewById(PortalResources.Id.selvodor_doctor_state_tv);
        arrowView = findViewById(PortalResources.Id.selvodor_doctor_down_arrow);
    }

    /**
     * Codes 0 and 1 show a green dot with "接诊中", and 4 shows a green dot with "入驻中". Codes 2 and 3
     * show the disabled dot with "服务异常". Any other code is stored, but the children are left
     * unchanged. The arrow is hidden in every handled case.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                dotView.setImageResource(PortalResources.Drawable2.selvodor_small_green_dot);
                stateText.setText("接诊中");
                arrowView.setVisibility(GONE);
                break;
            case 0:
                dotView.setImageResource(PortalResources.Drawable2.selvodor_small_green_dot);
                stateText.setText("接诊中");
                arrowView.setVisibility(GONE);
                break;
            case 4:
                dotView.setImageResource(PortalResources.Drawable2.selvodor_small_green_dot);
                stateText.setText("入驻中");
                arrowView.setVisibility(GONE);
                break;
            case 2:
            case 3:
                dotView.setImageResource(PortalResources.Drawable2.selvodor_small_disable_dot);
                stateText.setText("服务异常");
                arrowView.setVisibility(GONE);
        }
    }

    /**
     * Returns false only for codes 1 and 3, so 0, 2 and 4 count as idle. Code 0 is therefore both
     * idle and accepting.
     */
    public boolean isIdle() {
        return !(state == 1 | state == 3);
    }

    /**
     * True for codes 0 and 1, the two cases that show "接诊中".
     */
    public boolean isAccepting() {
        return state == 0 || state == 1;
    }
}
