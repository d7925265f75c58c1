/*
 * A Flutter page activity shown as a transparent overlay. It stretches its window to full size,
 * logs when the inherited background mode is not transparent, and finishes without an exit
 * animation.
 */
package com.taobao.alijk.container;

import android.os.Bundle;

import com.taobao.alijk.container.base.FlutterBaseActivity;
import com.taobao.diandian.util.LogFacade;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

/**
 * 半透明dialog--flutter页面
 */
public class FullDialogFlutterActivity extends FlutterBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills both width and height.
        getWindow().setLayout(-1, -1);
    }

    @Override
    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        // A mismatch is only logged; the inherited mode is returned unchanged either way.
        if (super.getBackgroundMode() != FlutterActivityLaunchConfigs.BackgroundMode.transparent) {
            LogFacade.info("FullDialogFlutterActivity", "getBackgroundMode is error!");
        }
        return super.getBackgroundMode();
    }

    @Override
    public void finish() {
        super.finish();
        //去除跳转动画
        overridePendingTransition(0, 0);
    }
}
