/*
 * Puts plain text on the system clipboard as the primary clip, with a null label. copyToClipboard
 * returns true whenever setPrimaryClip returns without throwing.
 */
package com.briretec.debug_tools.b;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    private static String headMarker = "head"; // 头部标志
    private static String tailMarker = "tail"; // 尾部标志

    public static boolean copyToClipboard(Context context, String text){
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setPrimaryClip(ClipData.newPlainText(null, text));//text为需要复制的文本，null为ClipData的标签，可在能取到ClipData对象的地方通过标签筛选内容
        return true;
    }

}
