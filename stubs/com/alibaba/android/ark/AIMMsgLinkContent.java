// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.HashMap;

public class AIMMsgLinkContent {
    public String url;
    public String title;
    public String desc;
    public String picMediaId;
    public HashMap<String, String> extension = new HashMap<>();
}
