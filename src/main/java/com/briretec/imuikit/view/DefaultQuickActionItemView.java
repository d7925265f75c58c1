/*
 * A quick-action button showing an icon and title from a FeatureItemVO, whose clicks go to a
 * QuickActionClickListener built around this view. The adapter supplies its callback through the
 * QuickActionHost method setAdapterCallBack.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.adapter.QuickActionAdapter;
import com.briretec.imuikit.model.FeatureItemVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DefaultQuickActionItemView extends LinearLayout implements QuickActionHost {
    protected LinearLayout container;
    protected JKUrlImageView iconView;
    protected TextView titleView;

    /**
     * Package-private, so other classes in this package can read the current item and callback;
     * both stay null until set.
     */
    FeatureItemVO content;
    QuickActionAdapter.QuickActionCallback callback;

    @Override
    public void setAdapterCallBack(QuickActionAdapter.QuickActionCallback callback) {
        this.callback = callback;
    }

    public DefaultQuickActionItemView(Context context) {
        this(context, null);
    }

    public DefaultQuickActionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DefaultQuickActionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ah_im_uikit_quick_action_item_view, this);
        container = (LinearLayout) findViewById(R.id.ah_im_uikit_quick_action_layout);
        iconView = (JKUrlImageView) findViewById(R.id.ah_im_uikit_quick_action_icon);
        titleView = (TextView) findViewById(R.id.ah_im_uikit_quick_action_title);
        // The listener is set on the whole view, so a click on icon or title counts alike.
        setOnClickListener(new QuickActionClickListener(this));
    }

    public void setContent(FeatureItemVO content) {
        // content must be non-null; unlike the toolbar view, empty fields are not hidden here.
        this.content = content;
        iconView.setImageUrl(content.icon);
        titleView.setText(content.title);
    }

}
