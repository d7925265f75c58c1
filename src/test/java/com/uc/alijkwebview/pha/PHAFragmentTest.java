package com.uc.alijkwebview.pha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.taobao.pha.core.ui.fragment.AppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PHAFragmentTest {

    @Test
    public void openUrlShowsTheAppPageInTheContainer() {
        String url = "https://pha.example.com/app.html";
        PHAActivity activity = Robolectric.buildActivity(PHAActivity.class, new Intent().putExtra("url", url))
                .setup().get();

        PHAFragment container = (PHAFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AppFragment.class.getName());
        AppFragment app = (AppFragment) container.getChildFragmentManager().findFragmentByTag("AppFragment");
        assertEquals(url, shadowOf((WebView) app.getPageView().getView()).getLastLoadedUrl());
    }
}
