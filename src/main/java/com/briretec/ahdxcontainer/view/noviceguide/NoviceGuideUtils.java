/*
 * Keeps a per-scene record in shared preferences of which mask items were already shown. It also
 * filters a module's mask config down to items that are complete and not yet shown.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

import android.text.TextUtils;

import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.dinamicX.util.SharedPrefsUtils;

import java.util.Iterator;

public class NoviceGuideUtils {

    private static final String FLAG_FULL_SCREEN__MASK = "_novice_guide_";

    /**
     * 设置mask展示过
     * @param flag  一般设置成 userId 好了
     */
    public static void setMaskShown(String scene, String flag) {
        // The key joins scene, the fixed marker and flag, so "home" and "u1" give
        // "home_novice_guide_u1"; only the key's presence is checked later, not its value.
        SharedPrefsUtils.putString(scene + FLAG_FULL_SCREEN__MASK + flag, "1");
    }

    /**
     * mask是否已经展示过
     */
    public static boolean isMaskShown(String scene, String flag) {
        String value = SharedPrefsUtils.getString(scene + FLAG_FULL_SCREEN__MASK + flag, null);
        return value != null;
    }

    /**
     * 过滤掉一些无效的mask item
     */
    public static MaskInfo getValidMaskInfo(String scene, AHDXContainerModule global) {

        if (scene == null || global == null || global.global == null
                || global.global.maskInfo == null
                || global.global.maskInfo.list == null
                || global.global.maskInfo.list.size() == 0) {
            return null;
        }

        MaskInfo maskInfo = global.global.maskInfo;
        // Items are removed in place through the iterator, so the module's own maskInfo list is
        // changed and that same object is returned.
        for (Iterator<MaskItemData> iterator = maskInfo.list.iterator(); iterator.hasNext();) {
            MaskItemData itemData = iterator.next();
            // 过滤掉无效的
            if (!isValidMaskItem(itemData)) {
                iterator.remove();
            } else if (isMaskShown(scene, itemData.userId)) { // 过滤掉已经展示过的
                iterator.remove();
            }
        }

        // With one or no steps left, showSkipAll is forced off; an emptied list is still returned
        // rather than null.
        if (maskInfo.list.size() <= 1) {
            maskInfo.showSkipAll = false;
        }
        return maskInfo;
    }

    public static boolean isValidMaskItem(MaskItemData maskItemData) {
        return maskItemData != null
                && !TextUtils.isEmpty(maskItemData.userId)
                && !TextUtils.isEmpty(maskItemData.tips)
                && !TextUtils.isEmpty(maskItemData.btnText);
    }
}
