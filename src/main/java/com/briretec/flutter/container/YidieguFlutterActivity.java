/*
 * Flutter host activity that registers itself with StatGlobalInfo on create and on resume, and
 * reports leaving the page to UserTrack on pause.
 */
package com.briretec.flutter.container;

import android.os.Bundle;

import com.briretec.client.track.UserTrack;
import com.taobao.alijk.container.base.FlutterBaseActivity;
import com.taobao.diandian.util.TaoLog2;
import com.uc.base.usertrack.stat.StatGlobalInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户化页面
 */
public class YidieguFlutterActivity extends FlutterBaseActivity {
    protected static String paraErrorPageKey = "paraErrorPage";
    protected Map<String, Object> extras = new HashMap<String, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so this activity is already the current one while the base
        // class runs its creation.
        StatGlobalInfo.getInstance().setActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        StatGlobalInfo.getInstance().setActivity(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The log line carries the wall-clock time and this instance's toString, which tells pause
        // events of different instances apart; the page leave is reported before the base class
        // pauses.
        TaoLog2.debugTagged("FlutterBaseActivity", String.format("ActivitySwitch onPause %s %s", System.currentTimeMillis(), toString()));
        UserTrack.leavePage(this);
        super.onPause();
    }
}
