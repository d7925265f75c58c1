/*
 * Handles the CMS test switch by posting a ToggleToastRunnable with the new checked state through
 * ThreadManager; that runnable shows the restart-needed toast. The listener keeps the activity and
 * FeatureToggle it was built with.
 */
package com.briretec.debug_tools.kit.dev;

import android.widget.CompoundButton;

import com.briretec.debug_tools.api.FeatureToggle;
import com.uc.util.base.thread.ThreadManager;

class CmsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final DevSimpleSettingActivity activity;
    final FeatureToggle cmsItem;

    CmsSwitchListener(DevSimpleSettingActivity activity, FeatureToggle featureToggle) {
        this.activity = activity;
        this.cmsItem = featureToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        ThreadManager.post(new ToggleToastRunnable(this, isChecked));
    }
}
