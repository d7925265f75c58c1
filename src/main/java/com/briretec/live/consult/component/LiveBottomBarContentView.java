/*
 * Bottom-bar view linked to its component, so the like button is allowed only while the
 * component's likeDisabled flag is false.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.live.consult.metting.bar.BottomBarView;

class LiveBottomBarContentView extends BottomBarView {
    final LiveBottomBarComponent component;

    LiveBottomBarContentView(LiveBottomBarComponent bottomBarComponent, FragmentActivity activity) {
        super(activity);
        component = bottomBarComponent;
    }

    @Override
    protected boolean canKudos() {
        return !component.likeDisabled;
    }
}
