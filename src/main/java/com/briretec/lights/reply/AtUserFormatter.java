/*
 * Replaces each "#{at:N}" marker in a text, in order, with "@nickname " taken from a list of
 * users.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.briretec.lights.business.out.group.NoticeAtUsersItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUserFormatter {
    /**
     * The n-th marker found uses users.get(n), not the number inside the marker. The list must
     * hold at least as many entries as there are markers, or get throws IndexOutOfBoundsException.
     */
    public static String replaceAtMarkers(String content, List<NoticeAtUsersItem> users) {
        Pattern pattern = Pattern.compile("#\\{at:\\d+\\}");
        Matcher matcher = pattern.matcher(content);
        StringBuilder result = new StringBuilder(content);
        // Matcher positions refer to the unedited content, so offset tracks how far earlier
        // replacements have shifted the builder. For example, "#{at:7}" (7 chars) replaced by "@ab
        // " (4 chars) leaves offset -3 for the next marker.
        int offset = 0;
        int index = 0;
        while (matcher.find()) {
            String name = "@" + users.get(index++).nickname + " ";
            if (!TextUtils.isEmpty(name)) {
                result.replace(matcher.start() + offset, matcher.end() + offset, name);
                offset += name.length() - (matcher.end() - matcher.start());
            }
        }
        return result.toString();
    }
}
