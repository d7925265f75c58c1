// Stand-in for FlutterBoost's FlutterBoostActivity (com.idlefish.flutterboost.containers): the
// activity that shows one Flutter page. Without a Dart engine the page area stays an empty frame
// (with the splash view, if the activity supplies one); the page url and params come from the
// intent ("url", "url_param").
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.SplashScreen;

public class FlutterBoostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";

    private FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FrameLayout(this);
        SplashScreen splash = provideSplashScreen();
        if (splash != null) {
            View splashView = splash.createSplashView(this, savedInstanceState);
            if (splashView != null) {
                flutterView.addView(splashView);
            }
        }
        setContentView(flutterView);
    }

    public SplashScreen provideSplashScreen() {
        return null;
    }

    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        String mode = getIntent() != null ? getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE) : null;
        return mode != null ? FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode)
                : FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    public String getUrl() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent() != null ? getIntent().getSerializableExtra(EXTRA_URL_PARAM) : null;
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    public FrameLayout getFlutterView() {
        return flutterView;
    }
}
