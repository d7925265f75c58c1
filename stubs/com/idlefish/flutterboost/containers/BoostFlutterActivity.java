// Stand-in for the older FlutterBoost container activity (com.idlefish.flutterboost.containers):
// the page is named by getContainerUrl() and its parameters by getContainerUrlParams(). Without a
// Dart engine the page area stays an empty frame.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {
    private FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
    }

    public String getContainerUrl() {
        return getIntent() != null ? getIntent().getStringExtra("url") : null;
    }

    public Map getContainerUrlParams() {
        return new HashMap();
    }

    public FrameLayout getFlutterView() {
        return flutterView;
    }
}
