/*
 * Stores each live-info update on the owning BottomBarView. When the update carries a non-empty
 * redPacketData extra, it parses that extra into the owner's red packet data.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.live.consult.bean.RedPacketData;
import com.taobao.diandian.util.LogFacade;

class RedPacketObserver implements Observer {
  final BottomBarView owner;

  RedPacketObserver(BottomBarView owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(@Nullable Object liveInfo) {
    updateRedPacket((AHLiveInfo) liveInfo);
  }

  public void updateRedPacket(@Nullable AHLiveInfo liveInfo) {
    // liveInfo is stored before any check, so even null replaces the previous value. A null then
    // throws on the next call, and the catch only logs it, leaving redPacketData as it was.
    owner.liveInfo = liveInfo;
    try {
      if (TextUtils.isEmpty(liveInfo.getExtraInfo("redPacketData"))) {
        // An absent or empty extra keeps the earlier redPacketData rather than clearing it.
        return;
      }

      owner.redPacketData = liveInfo.paresExtraInfo("redPacketData", RedPacketData.class);
    } catch (Exception e) {
      LogFacade.error("AHLiveBottomBarView", "");
    }

  }
}
