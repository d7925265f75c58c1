/*
 * Thumbnail description that can be exported as a map for the Flutter side and checked for
 * completeness.
 */
package com.uc.platform.flutter.media.info;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThumbnailInfo {
    public String url = "";
    public int width = 0;
    public int height = 0;
    public String format = "";
    public long size = 0;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The url is exported under the key "thumbnail", not "url".
        map.put("thumbnail", url);
        map.put("width", width);
        map.put("height", height);
        map.put("format", format);
        map.put("size", size);
        return map;
    }

    public boolean isValid() {
        // All of the url, width, height and size must be set; format is not checked.
        return !TextUtils.isEmpty(url) && width > 0 && height > 0 && size > 0;
    }
}
