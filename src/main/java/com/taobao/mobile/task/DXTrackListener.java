package com.taobao.mobile.task;

import android.app.Application;
import android.os.Bundle;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.dinamicX.api.TrackListener;

import java.util.Map;

/**
 * Installed through setTrackListener in DXInitTask: the card engine hands it the url of a card's
 * page jump (navigation event, router action, open-url ability, rich text link) with the page's
 * parameters; trackEventWithStatus also says whether the page needs a login. The page is opened
 * through the app's navigation service.
 */
final class DXTrackListener implements TrackListener {
    final Application application;

    DXTrackListener(Application application) {
        this.application = application;
    }

    @Override
    public void trackEvent(String url, Map<String, String> args) {
        trackEventWithStatus(url, false, args);
    }

    @Override
    public void trackEventWithStatus(String url, boolean needLogin, Map<String, String> args) {
        Bundle extras = new Bundle();
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
            }
        }
        PageJumpUtil.jumpToPage(application, url, extras, needLogin, false);
    }
}
