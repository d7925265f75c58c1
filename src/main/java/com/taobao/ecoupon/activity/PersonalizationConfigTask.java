/*
 * Requests the personalization config when the user business exists, wrapping the current
 * useHomeTab value in the request context.
 */
package com.taobao.ecoupon.activity;

import com.taobao.ecoupon.business.out.UpdateTabReqeustContext;

class PersonalizationConfigTask implements Runnable {
    final PortalActivity activity;

    PersonalizationConfigTask(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.userBusiness != null) {
            UpdateTabReqeustContext context = new UpdateTabReqeustContext(
                    activity.useHomeTab);
            activity.userBusiness.getPersonalizationConfig(context);

            // useHomeTab is cleared after the request, so later runs send false until something
            // sets it again.
            activity.useHomeTab = false;

        }
    }
}
