/*
 * Turns a JSON string delivered to this ValueCallback into share arguments for the activity's
 * shareContent. Title, content, imageUrl and link are read with getString, which throws on a
 * missing key, while the poster and custom-item keys are optional. Defaults then fill the gaps,
 * and string flags become booleans.
 */
package com.taobao.selvodor.webview;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.uc.alijkwebview.taobao.utils.ShareDefaults;

import java.util.List;

import org.json.JSONObject;

class ShareDataCallback implements ValueCallback{
    final BrowserActivity activity;

    ShareDataCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        // A null value skips parsing entirely, so only defaults and the current URL are shared.
        share((String)value);
    }

    public void share(String json) {
        String shareContent = null;
        String imageUrl = null;
        String shareTitle = null;
        String link = null;
        String isPoster = null;
        String postUrl = null;
        String postCodeUrl = null;
        List customItems = null;
        String customItemsOnly = null;
        if (json != null) {
            // fields read before a failure are kept, the rest stay null
            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.getString("title");
                shareTitle = title;
                // Title and content are cut to their first 50 characters, so an 80-character title
                // keeps characters 0 to 49.
                if(title != null && title.length() > 50) {
                    shareTitle = title.substring(0, 50);
                }
                String content = jsonObject.getString("content");
                shareContent = content;
                if(content != null && content.length() > 50) {
                    shareContent = content.substring(0, 50);
                }
                imageUrl = jsonObject.getString("imageUrl");
                link = jsonObject.getString("link");
                //海报
                isPoster = jsonObject.optString("isPoster");
                postUrl = jsonObject.optString("posterUrl");
                postCodeUrl = jsonObject.optString("posterQRCodeUrl");

                String s = jsonObject.optString("customItems");
                customItemsOnly = jsonObject.optString("customItemsOnly");
                // customItems becomes a List only when its text starts with "[", so an absent key
                // (which optString turns into "") or a non-array value leaves it null.
                if(!TextUtils.isEmpty(s) && s.startsWith("[")){
                    customItems = JSON.parseObject(s, List.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Blank content or image URL falls back to ShareDefaults, and a blank link falls back to
        // the page's current URL; the title goes through resolveShareTitle instead.
        if (TextUtils.isEmpty(shareContent))
            shareContent = ShareDefaults.getDefaultContent();
        if (TextUtils.isEmpty(imageUrl))
            imageUrl = ShareDefaults.getDefaultImageUrl();
        if (TextUtils.isEmpty(link))
            link = activity.browserFragment.getCurrentUrl();
        // Each flag is true only for "true" or "1"; an absent key's empty string gives false.
        activity.shareContent(
                activity.resolveShareTitle(shareTitle),
                shareContent,
                imageUrl,
                link,
                "true".equals(isPoster) || "1".equals(isPoster),
                postUrl,
                postCodeUrl,
                customItems,
                "true".equals(customItemsOnly) || "1".equals(customItemsOnly));
    }
}
