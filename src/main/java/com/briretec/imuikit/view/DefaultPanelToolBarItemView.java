/*
 * A toolbar button made of an optional icon and title over a background, all configured from one
 * PanelPageToolBarVO through setContent.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.model.PanelPageToolBarVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DefaultPanelToolBarItemView extends LinearLayout {
    private LinearLayout container;
    private JKUrlImageView iconView;
    private TextView titleView;

    private PanelPageToolBarVO content;

    public DefaultPanelToolBarItemView(Context context) {
        this(context, null);
    }

    public DefaultPanelToolBarItemView(Context context, AttributeSet attrs) {
        // The shorter constructors chain to the three-argument one with defStyle -1, so initView
        // runs once per instance.
        this(context, attrs, -1);
    }

    public DefaultPanelToolBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ah_im_uikit_panel_tool_bar_item_view, this);
        container = (LinearLayout) findViewById(R.id.ah_im_uikit_panel_tool_bar_layout);
        iconView = (JKUrlImageView) findViewById(R.id.ah_im_uikit_panel_tool_bar_icon);
        titleView = (TextView) findViewById(R.id.ah_im_uikit_panel_tool_bar_title);
    }

    /**
     * content must be non-null; its background resource is applied every time, whatever the other
     * fields hold.
     */
    public void setContent(PanelPageToolBarVO content) {
        this.content = content;
        container.setBackgroundResource(content.backGroundRes);
        // A null or empty icon URL hides the icon with GONE so it takes no space; a later call
        // with an icon makes it visible again.
        if (TextUtils.isEmpty(content.icon)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageUrl(content.icon);
        }
        if (TextUtils.isEmpty(content.title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(content.title);
            // The text colour is applied only when a title is shown.
            titleView.setTextColor(content.textColor);
        }

        // A null listener leaves any listener from an earlier setContent in place on the
        // container.
        if (content.clickListener != null) {
            container.setOnClickListener(content.clickListener);
        }
    }
}
