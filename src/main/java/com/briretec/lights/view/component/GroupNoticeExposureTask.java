/*
 * Shows the owner's dynamic animator, reports a strong-dynamic exposure and then sets the owner's
 * view state to 3.
 */
package com.briretec.lights.view.component;

class GroupNoticeExposureTask implements Runnable {
    final GroupNoticeComponent owner;

    GroupNoticeExposureTask(GroupNoticeComponent component) {
        this.owner = component;
    }

    @Override
    public void run() {
        owner.dynamicAnimator.show();
        owner.trackStrongDynamicExposure(GroupNoticeComponent.ExposureType.STRONG_DYNAMIC);
        owner.viewState = 3;
    }
}
