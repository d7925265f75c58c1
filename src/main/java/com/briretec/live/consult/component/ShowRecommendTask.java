/*
 * Switches a GroupCardComponent's card into recommend mode. It hides the group icon and member
 * count, shows the member icons, puts the group's recommend text in the name view, and cancels the
 * auto-hide timer. Because it touches views, it must run on the main thread.
 */
package com.briretec.live.consult.component;

import android.view.View;

class ShowRecommendTask implements Runnable {
    final GroupCardComponent component;

    ShowRecommendTask(GroupCardComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.groupIconView.setVisibility(View.GONE);
        component.memberCountView.setVisibility(View.GONE);
        component.memberIconsView.setVisibility(View.VISIBLE);
        // Without a mutualGroup the name view keeps its old text, but the visibility changes and
        // the timer cancel still happen.
        if( null != component.mutualGroup){
            component.groupNameView.setText(component.mutualGroup.recommend);
        }
        component.autoHideTimer.cancel();
    }
}
