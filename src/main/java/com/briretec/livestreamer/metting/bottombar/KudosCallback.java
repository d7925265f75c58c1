/*
 * Adds one to the bottom bar's stored like count for each kudos event and never intercepts one, so
 * the next observed count is compared against a value that already includes these local likes.
 */
package com.briretec.livestreamer.metting.bottombar;

import com.briretec.client.livebase.view.LiveKudosView;

class KudosCallback implements LiveKudosView.OnKudosListener {
  final BottomBarView owner;

  KudosCallback(BottomBarView owner) {
    this.owner = owner;
  }

  @Override
  public void onKudos() {
      owner.kudosCount = owner.kudosCount + 1;
  }

  @Override
  public boolean interceptKudos() {
    return false;
  }
}
