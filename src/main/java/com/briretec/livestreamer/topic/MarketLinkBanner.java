/*
 * Market links component whose close button dismisses the banner and reports a dismiss UI change
 * to the parent. The root click listener is cleared, and exposure tracking and link clicks have
 * empty handlers.
 */
package com.briretec.livestreamer.topic;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.component.MarketLinksComponent;
import com.briretec.client.livebase.event.UiChangeEnum;

/**
 * 商品链接组件
 */
public class MarketLinkBanner extends MarketLinksComponent {

    public MarketLinkBanner(FragmentActivity mActivity) {
        super(mActivity, null);
        // view comes from the superclass, which is constructed with null, so listeners are only
        // set when that view exists.
        if (view != null) {
            view.setCloseListener(this::onViewClick);
            view.setRootClickListener(null);
        }
    }

    /**
     * After dismissing, the change is posted with the market_link enum name as the key and
     * "dismiss" as the value.
     */
    private void onViewClick(View view) {
        this.view.dismiss(true);
        // 通知父组件，dismiss消息
        this.postUiChange(UiChangeEnum.market_link.name(), "dismiss");
    }

    @Override
    protected void trackExposure() {
    }

    @Override
    public void onLinkClick() {
    }
}
