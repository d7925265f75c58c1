/*
 * Handles the force-update button by posting a ForceUpdateRunnable through ThreadManager. That
 * runnable reads the FeatureToggle held in cmsItem, which the activity supplies only when one is
 * configured.
 */
package com.briretec.debug_tools.kit.dev;

import android.view.View;

import com.briretec.debug_tools.api.FeatureToggle;
import com.uc.util.base.thread.ThreadManager;

class ForceUpdateClickListener implements View.OnClickListener {

    final DevSimpleSettingActivity activity;
    final FeatureToggle cmsItem;

    ForceUpdateClickListener(DevSimpleSettingActivity activity, FeatureToggle featureToggle) {
        this.activity = activity;
        this.cmsItem = featureToggle;
    }

    @Override
    public void onClick(View v) {
        ThreadManager.post(new ForceUpdateRunnable(this));
    }
}
