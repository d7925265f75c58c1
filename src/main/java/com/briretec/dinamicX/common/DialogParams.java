/*
 * String keys for dialog arguments: the scene type, the mtop request name, version, auth flag and
 * extra params, the title, tracking values, title-bar switches, the origin URI and the child
 * request values. Keys.keys gathers all of them in one list, which is filled once when Keys is
 * first loaded.
 */
package com.briretec.dinamicX.common;

import java.util.ArrayList;
import java.util.List;

public class DialogParams {

    public static class Keys {
        public static final String keyScenerType = "sceneType";
        /**
         * mtop接口名称
         */
        public static final String keyApiName = "mtopName";
        /**
         * mtop apiVerison
         */
        public static final String keyVersionName = "mtopVersion";
        public static final String keyMtopUseAuth = "mtopUseAuth";
        /**
         * mtop 需要附加的参数，JSONObject字符串传入
         */
        public static final String keyApiExValues = "mtopParams";
        /**
         * 弹窗标题
         */
        public static final String keyTitle = "title";
        public static final String keySPMv2 = "spm";
        public static final String keyEVCT = "evct";
        public static final String keyEnableTitleBack = "enableTitleBack";
        public static final String keyHideTopBar = "hideTopBar";

        public static final String keyInnerUri = "originUri";

        public static final String keyNestedSubDialogApiName = "childMtopName";
        /**
         * The value is the child scene type key and is grouped with the two child mtop keys.
         */
        public static final String keyInitSceneType = "childSceneType";
        public static final String keyNestedSubDialogVersionName = "childMtopVersion";

        /**
         * The static block below fills this with all 14 constants above, in declaration order. It
         * is a plain ArrayList.
         */
        public static final List<String> keys = new ArrayList<>();

        static {
            keys.add(keyScenerType);
            keys.add(keyApiName);
            keys.add(keyVersionName);
            keys.add(keyMtopUseAuth);
            keys.add(keyApiExValues);
            keys.add(keyTitle);
            keys.add(keySPMv2);
            keys.add(keyEVCT);

            keys.add(keyEnableTitleBack);
            keys.add(keyHideTopBar);
            keys.add(keyInnerUri);

            keys.add(keyNestedSubDialogApiName);
            keys.add(keyInitSceneType);
            keys.add(keyNestedSubDialogVersionName);
        }
    }
}
