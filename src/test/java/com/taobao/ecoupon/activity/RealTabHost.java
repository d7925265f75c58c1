package com.taobao.ecoupon.activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow keeps the tabs in a list, puts their indicators on
 * the TabHost instead of the TabWidget and selects no first tab, so the portal showed no tab bar
 * and no home page. This shadow replaces it with no methods of its own: the framework's TabHost
 * runs as on a device (Spec: the same for its TabSpec). Named in robolectric.properties (shadows=),
 * for tests and the start command.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
