/*
 * Draws a translucent strip with a centred trash icon and caption for drag-to-delete. setTrashOpen
 * switches it between a closed look and an open look with a red background and the open icon.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources.DrawableIds;

public class ALHTrashView extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private LinearLayout contentRow;

    public ALHTrashView(Context context) {
        super(context);
        // The same colour as the closed state in setTrashOpen, so setTrashOpen(false) restores the
        // starting look.
        int trashBg = 0x30000000;
        setBackgroundColor(trashBg);
        setOrientation(HORIZONTAL);
        initViews();
    }

    private void initViews() {
        contentRow = new LinearLayout(getContext());
        contentRow.setOrientation(HORIZONTAL);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 28 margin, 40x40 icon and 5 gap are raw pixels, not dp, so their size varies with
        // screen density.
        layoutParams0.topMargin = 28;
        contentRow.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentRow, layoutParams0);

        icon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(40, 40);
        layoutParams.rightMargin = 5;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setImageResource(DrawableIds.close_trash);
        contentRow.addView(icon, layoutParams);

        label = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        label.setText("拖动此处删除");
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        int color = 0xffffffff;
        label.setTextColor(color);
        contentRow.addView(label, layoutParams2);
    }

    /**
     * Only the background and icon change. The caption stays the same.
     */
    public void setTrashOpen(boolean open) {
        int drawable = open ? DrawableIds.open_trash : DrawableIds.close_trash;
        int colorClose = 0x30000000;
        int colorOpen = 0xffff0000;
        int color = open ? colorOpen : colorClose;
        setBackgroundColor(color);
        icon.setImageResource(drawable);
    }
}
