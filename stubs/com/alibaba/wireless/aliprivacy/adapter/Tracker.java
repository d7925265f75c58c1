// Stand-in for the privacy-permission SDK's tracking hook, implemented by the app.
package com.alibaba.wireless.aliprivacy.adapter;

import java.util.HashMap;

public interface Tracker {
    void track(String pageName, int eventId, String arg1, HashMap<String, String> args);
}
