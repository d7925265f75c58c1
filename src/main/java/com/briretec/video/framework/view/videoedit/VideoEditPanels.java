/*
 * Holds the panel index constants that ALHVideoEditView uses to size, validate and look up its
 * panels.
 */
package com.briretec.video.framework.view.videoedit;

public class VideoEditPanels {
    /**
     * 以下为视频编辑面板，可新增
     */
    public static class PanelIndex {
        public static int NONE = -1; // 无面板，初始状态
        public static int DEFAULT = 0; // 默认面板，视频编辑主面板
        public static int SUBTITLE = 1; // 字幕面板
        private static int counter = 1;
        /**
         * Computed once, at class load, from counter, giving 2, so the valid indexes are 0 and 1.
         */
        private static int count = counter + 1;


        /**
         * Accepts DEFAULT up to count - 1, so isValid(1) is true, while isValid(2) and
         * isValid(NONE) are false.
         */
        public static boolean isValid(int ind) {
            return ind >= DEFAULT && ind < count;
        }

        public static int size() {
            return count;
        }
    }
}
