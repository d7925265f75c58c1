/*
 * Sets up the nurse monitoring components in a fixed order: monitor init, then the location
 * manager is started and tracking is stopped, then audio recording init.
 */
package com.taobao.selvodor.fragment;

import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.selvodor.nurse.NurseLocationManager;
import com.taobao.selvodor.nurse.NurseMonitor;

class NurseBrowserInitRunnable implements Runnable {

    private final NurseBrowserFragment fragment;

    NurseBrowserInitRunnable(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NurseMonitor.getInstance().init();
        // start and stopTracking both need the fragment's activity; getActivity() is read at run
        // time and may be null after detachment.
        NurseLocationManager.getInstance().start(fragment.getActivity());
        NurseLocationManager.getInstance().stopTracking();
        NurseAudioRecordManager.getInstance().init(fragment.getActivity());
    }
}
