/*
 * Returns each match of Android's built-in WEB_URL pattern in the text as a pair of indices.
 */
package com.briretec.imkit.link;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 查找文本中的网页链接
 */
public class LinkParser {

    /**
     * @return 每个链接的区间 [start, endInclusive]，按出现顺序；没有链接时为空列表
     */
    public static List<int[]> findLinkRanges(String text) {
        List<int[]> ranges = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return ranges;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            ranges.add(new int[]{matcher.start(), matcher.end() - 1});
        }
        return ranges;
    }
}
