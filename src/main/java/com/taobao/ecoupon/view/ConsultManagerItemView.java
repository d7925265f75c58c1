/*
 * One entry of the home consult panel: an icon, a title, a badge for unread counts and a count of
 * patients in consultation. setData fills the icon and title and decides once whether the patient
 * count shows. setUnreadCount and setConsultingCount then update the badge and the count text.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;

public class ConsultManagerItemView extends RelativeLayout {
    private ImageView iconView;
    private TextView nameView;
    private TextView redDotView;
    private TextView countView;
    /**
     * Set only by setData; 1 means the patient count is hidden.
     */
    private int unreadType = 1;

    public ConsultManagerItemView(Context context) {
        this(context, null);
    }

    public ConsultManagerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ConsultManagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, PortalResources.Layout2.selvodor_home_consult_manager_item, this);
        iconView = findViewById(PortalResources.Id.selvodor_home_consult_icon);
        nameView = findViewById(PortalResources.Id.selvodor_home_consult_name);
        redDotView = findViewById(PortalResources.Id.selvodor_home_consult_red_dot);
        countView = findViewById(PortalResources.Id.selvodor_consulting_count);
    }

    /**
     *
     * @param iconResId 按钮icon
     * @param title 按钮title
     * @param unreadType 为1时隐藏接诊人数，否则显示
     */
    public void setData(int iconResId, String title, int unreadType) {
        iconView.setImageResource(iconResId);
        nameView.setText(title);
        this.unreadType = unreadType;

        // setData resets the badge to normal weight at 12 dp and makes it visible, so it shows
        // even before any unread count is set.
        redDotView.setTypeface(null, Typeface.NORMAL);

        redDotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        redDotView.setVisibility(View.VISIBLE);
        Log.d("UnreadType", "name: " + title + ", unreadType: " + unreadType);
        if (this.unreadType == 1) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }

    public void setUnreadCount(int unreadCount) {
        // Zero or negative hides the badge; 1 to 99 show as the number, and 100 becomes "99+".
        if (unreadCount > 0) {
            redDotView.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                redDotView.setText("99+");
            } else {
                redDotView.setText(String.valueOf(unreadCount));
            }
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    public void setConsultingCount(int count) {
        // The text is set every time, even when unreadType 1 keeps the view hidden.
        countView.setText( count + "人");
    }
}
