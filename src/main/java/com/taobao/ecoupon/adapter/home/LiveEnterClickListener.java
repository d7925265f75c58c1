/*
 * Opens the live room when a live card's enter button is tapped. It passes fifthText as the room
 * id, fourthText as the live id and firstText as the status to openLiveRoom, using the provider's
 * latest context.
 */
package com.taobao.ecoupon.adapter.home;

import android.view.View;

import com.taobao.ecoupon.adapter.provider.FiveTextItem;

class LiveEnterClickListener implements View.OnClickListener {
    final HomeLiveItemProvider provider;

    final FiveTextItem liveItem;

    LiveEnterClickListener(HomeLiveItemProvider homeLiveItemProvider, FiveTextItem fiveTextItem) {
        this.provider = homeLiveItemProvider;
        this.liveItem = fiveTextItem;
    }

    @Override
    public void onClick(View view) {
        HomeLiveItemProvider.openLiveRoom(this.provider.context, this.liveItem.fifthText, this.liveItem.fourthText, this.liveItem.firstText);
    }
}
