/*
 * Runnable that runs the voice activity's startup: it sets the container layout and registers the
 * activity on the default EventBus. It then reads routing extras from the launch Intent, or
 * finishes the activity if there is none.
 */
package com.briretec.rtc.activity;

import android.content.Intent;

import com.briretec.client.app.R;

import de.greenrobot.event.EventBus;

class ActivityInitTask implements Runnable {

    final BrireTecRtcVoiceBaseActivity activity;
    ActivityInitTask(BrireTecRtcVoiceBaseActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        activity.setContentView(R.layout.ali_health_rtc_container_layout);
        EventBus.getDefault().register(activity);
        Intent intent = activity.getIntent();
        if (null == intent) {
            activity.finish();
            return;
        }
        activity.readRouteExtras(intent);
        activity.showNotLoginView();
        activity.hideNotLoginView();
    }

}
