/*
 * Handles the top bar back button by recording a tracking event that carries the encoded current
 * URL, then asking the action bar to go back.
 */
package com.taobao.selvodor.webview;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.uc.alijkwebview.taobao.webview.UriUtil;

import java.util.HashMap;
import java.util.Map;

class TopBarBackListener implements View.OnClickListener{
    final BrowserActivity.BrowserActionBar holder;
    final BrowserActivity activity;

    TopBarBackListener(BrowserActivity.BrowserActionBar holder, BrowserActivity activity) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The URL comes from the browser fragment, so tracking is skipped while no fragment is
        // set; goBack runs either way.
        if (holder.activity.browserFragment != null) {
            Map<String, String> params = new HashMap<>(2);
            params.put("url", UriUtil.encodeUrl(holder.activity.browserFragment.getCurrentUrl()));
            UserTrack.trackEvent("alihospital_app.article_detail.topbar.back", "feeds", params);
        }
        this.holder.goBack();
    }
}
