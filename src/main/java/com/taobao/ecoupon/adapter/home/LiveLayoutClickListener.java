/*
 * Opens the live room when the whole live card layout is tapped. It hands the item's fifthText,
 * fourthText and firstText to openLiveRoom, with the context the provider last received in
 * getView.
 */
package com.taobao.ecoupon.adapter.home;

import android.view.View;

import com.taobao.ecoupon.adapter.provider.FiveTextItem;

class LiveLayoutClickListener implements View.OnClickListener {
    final HomeLiveItemProvider provider;

    final FiveTextItem liveItem;

    LiveLayoutClickListener(HomeLiveItemProvider homeLiveItemProvider, FiveTextItem fiveTextItem) {
        this.provider = homeLiveItemProvider;
        this.liveItem = fiveTextItem;
    }

    @Override
    public void onClick(View view) {
        HomeLiveItemProvider.openLiveRoom(this.provider.context, this.liveItem.fifthText, this.liveItem.fourthText, this.liveItem.firstText);

    }
}
