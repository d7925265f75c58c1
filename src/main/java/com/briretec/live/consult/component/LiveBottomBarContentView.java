package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.live.consult.metting.bar.LiveBottomBarView;

class LiveBottomBarContentView extends LiveBottomBarView {
    final LiveBottomBarComponent component;

    LiveBottomBarContentView(LiveBottomBarComponent bottomBarComponent, FragmentActivity activity) {
        super(activity);
        component = bottomBarComponent;
    }

    @Override
    protected boolean isLikeDisabled() {
        return component.likeDisabled;
    }
}
