/*
 * Reports share page exposures and clicks to UserTrack under fixed event ids and one event
 * category. Each event starts from buildBaseParams, and only setData and setSettings supply the
 * state it reads.
 */
package com.briretec.share.tracker;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.share.core.model.ShareChannelItem;

import java.util.HashMap;
import java.util.Map;

public class SharePageTracker extends BaseShareTracker {

    @Override
    public void onChannelExposed(View view, ShareChannelItem item) {
        Map<String, String> info = buildBaseParams();
        info.put("channel", item.getChannel());

        // 注意：这里arg1传值“0”
        UserTrack.trackCustomExposure("a2ox2.share_page.channel.0", "alhdoctor_app", info);
    }

    @Override
    public void onChannelClicked(ShareChannelItem item) {
        Map<String, String> info = buildBaseParams();

        info.put("channel", item.getChannel());
        // The URL is Uri-encoded; missing data or an empty URL still sends the key, with an empty
        // value.
        if (data != null && !TextUtils.isEmpty(data.getShareUrl())) {
            info.put("shareUrl", Uri.encode(data.getShareUrl()));
        } else {
            info.put("shareUrl", "");
        }

        UserTrack.trackEvent("a2ox2.share_page.channel.channel_clk", "alhdoctor_app", info);
    }

    @Override
    public void onCancelClicked() {
        UserTrack.trackEvent("a2ox2.share_page.cancel.cancel_clk", "alhdoctor_app", buildBaseParams());
    }

    @Override
    public void onPosterShown(View view) {
        Map<String, String> info = buildBaseParams();
        String posterUrl = data.getExtensions().getString("posterUrl");
        // Same rule as the click event: posterUrl is encoded when present and otherwise sent as an
        // empty string.
        if (!TextUtils.isEmpty(posterUrl)) {
            info.put("posterUrl", Uri.encode(posterUrl));
        } else {
            info.put("posterUrl", "");
        }

        UserTrack.trackCustomExposure("a2ox2.share_page.poster_view.0", "alhdoctor_app", info);
    }

    @Override
    public Map<String, String> buildBaseParams() {
        // UT params are copied first, so the bizType and ev_ct set afterwards override same-named
        // entries. data and settings are dereferenced without checks, so both setters must run
        // before any event.
        Map<String, String> info = new HashMap<>();
        if (data.UTParams != null) {
            info.putAll(data.UTParams);
        }

        info.put("bizType", settings.getBizType());

        info.put("ev_ct", "alhdoctor_app");

        return info;
    }

    @Override
    public String getPageName() {
        return "a2ox2.share_page.0.0";
    }

    @Override
    public String getEventCategory() {
        return "alhdoctor_app";
    }
}
