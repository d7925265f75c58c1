// Stand-in for the APM SDK's page filter (obfuscated name g): a(list) sets the pages left out,
// c(list) the pages watched; each list is a comma separated string of page names.
package com.taobao.monitor.impl.a.b;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class g {
    private static final Set<String> BLACK = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> WHITE = Collections.synchronizedSet(new HashSet<String>());

    public static void a(String blackList) {
        fill(BLACK, blackList);
    }

    public static void c(String whiteList) {
        fill(WHITE, whiteList);
    }

    /** Whether the page is watched: not on the black list, and on the white list if it has one. */
    public static boolean b(String page) {
        return !BLACK.contains(page) && (WHITE.isEmpty() || WHITE.contains(page));
    }

    private static void fill(Set<String> set, String list) {
        set.clear();
        if (TextUtils.isEmpty(list)) {
            return;
        }
        for (String item : list.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                set.add(item.trim());
            }
        }
    }
}
