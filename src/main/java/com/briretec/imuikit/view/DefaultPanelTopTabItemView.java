/*
 * A tab in a panel's top bar that shows one feature icon and swaps its background to mark
 * selection. setContent stores the PanelPageFeatureVO that getPanelPageFeatureVO returns, while
 * the click listener and selection state are set separately on the inner container.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DefaultPanelTopTabItemView extends LinearLayout {
    private LinearLayout container;
    private JKUrlImageView iconView;

    private PanelPageFeatureVO content;

    public DefaultPanelTopTabItemView(Context context) {
        this(context, null);
    }

    public DefaultPanelTopTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DefaultPanelTopTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ah_im_uikit_panel_top_tab_item_view, this);
        container = (LinearLayout) findViewById(R.id.ah_im_uikit_panel_top_tab_layout);
        iconView = (JKUrlImageView) findViewById(R.id.ah_im_uikit_panel_top_tab_icon);
    }

    public void setContent(PanelPageFeatureVO content) {
        this.content = content;
        // A null or empty icon URL hides the icon with GONE; the content is still stored first.
        if (TextUtils.isEmpty(content.iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageUrl(content.iconUrl);
        }
    }

    public void setOnItemClick(View.OnClickListener clickListener) {
        // The listener is attached to the inner container, not to this view.
        container.setOnClickListener(clickListener);
    }

    public void setSelectedStatus(boolean selected) {
        if (selected) {
            // Selected uses the gray rounded drawable; unselected replaces it with plain white
            // taken from the application's resources, dropping the rounded shape.
            container.setBackgroundResource(R.drawable.ah_im_uikit_gray_round_bg);
        } else {
            container.setBackgroundColor(GlobalConfig.getApplication().getResources().getColor(R.color.ahui_color_white));
        }
    }

    public PanelPageFeatureVO getPanelPageFeatureVO() {
        // Returns null until setContent has been called.
        return content;
    }
}
