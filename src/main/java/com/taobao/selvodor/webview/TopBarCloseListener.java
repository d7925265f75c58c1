/*
 * Handles the top bar close button by recording a tracking event with the encoded current URL,
 * then finishing the activity that hosts the action bar.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.uc.alijkwebview.taobao.webview.UriUtil;

import java.util.HashMap;
import java.util.Map;

class TopBarCloseListener implements View.OnClickListener{
    final BrowserActivity.BrowserActionBar holder;
    final BrowserActivity activity;

    TopBarCloseListener(BrowserActivity.BrowserActionBar actionBar, BrowserActivity browserActivity) {
        holder = actionBar;
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        // Tracking needs the fragment's URL, so it is skipped without a fragment; finishing always
        // runs and requires the bar's context to be an Activity.
        if (holder.activity.browserFragment != null) {
            Map<String, String> params = new HashMap<>(2);
            params.put("url", UriUtil.encodeUrl(holder.activity.browserFragment.getCurrentUrl()));
            UserTrack.trackEvent("alihospital_app.article_detail_2nd.topbar.close", "feeds", params);
        }
        ((Activity)holder.getContext()).finish();
    }
}
