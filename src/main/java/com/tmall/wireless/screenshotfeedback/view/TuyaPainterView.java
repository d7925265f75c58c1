/*
 * A pen-choice item that inflates its layout into itself, tints its icon text with the pen color
 * and shows an underline while it is selected. Callers switch the selection with setIsSelected and
 * read the pen color back with getColor.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmall.wireless.screenshotfeedback.ResourceIds;

public class TuyaPainterView extends FrameLayout {

    private boolean selected = false;
    private TextView iconText;
    private View underline;
    private Context context;
    private String iconFont;
    private int color;

    public TuyaPainterView(Context context, int penColor) {
        super(context);
        this.context = context;
        // The color must be stored before initViews runs, because initViews applies it to the icon
        // text.
        this.color = penColor;
        initViews();
    }

    public String getIconFont() {
        return iconFont;
    }

    public int getColor(){
        return color;
    }

    public void setIsSelected(boolean isSelected) {
        // Only the underline's visibility changes; INVISIBLE keeps its space, so the item doesn't
        // shift when the selection changes.
        selected = isSelected;
        if (selected) {
            underline.setVisibility(VISIBLE);
        } else {
            underline.setVisibility(INVISIBLE);
        }
    }

    private void initViews() {
        View root = inflate(getContext(), ResourceIds.LayoutRes
                .screenshot_feedback_tuya_painter_view, this);
        iconText = (TextView) root.findViewById(ResourceIds.IdRes
                .tuya_painter_iconfont_text);
        underline = root.findViewById(ResourceIds.IdRes
                .tuya_painter_iconfont_underline);
        iconText.setTextColor(color);
        if (selected) {
            underline.setVisibility(VISIBLE);
        }else {
            underline.setVisibility(INVISIBLE);
        }
    }

}
