package com.briretec.ahdxcontainer.view.tips;

/**
 * TipsInfo
 *
 * {
 *     "data": {
 *         "tipsId": "faceId",
 *         "tipsTitle": "..."
 *     },
 *     "tipStyle": {
 *         "tipsArrowLocation":"top/bottom",      //tip箭头在底部或顶部
 *         "tipsArrowGravity":0/1/2（left / center / right）
 *
 *         "tipXOffset": 0,    x方向偏移，单位dp
 *         "tipYOffset": 0,    y方向偏移，单位dp
 *         "tipMaxWidth": -1,  textview maxWidth文字宽度，小于等于0时取默认值196dp
 *     },
 *     "tipUt": {
 *         "spmExposure": "...",
 *         "spmClick": "...",
 *         "evct": "..."
 *     }
 * }
 *
 */
public class AHTipsData {
    private static final String TAG = "AHTipsData";
    /**
     * Joined with tipsId to build the persisted shown key in AHTipsUtil.
     */
    public String sceneType;

    public Data data;

    public TipStyle tipStyle;

    public TipUt tipUt;

    public static class Data {
        public String tipsId;
        public String tipsTitle;
    }

    public static class TipStyle {

        /**
         * Only "bottom" puts the arrow at the bottom. Any other value, including null, means top.
         */
        public String tipsArrowLocation; //tip箭头在底部或顶部
        /**
         * 0 means left, 1 means center, and any other value means right.
         */
        public int tipsArrowGravity;
        public float tipXOffset;
        public float tipYOffset;
        public float tipMaxWidth;
    }

    public static class TipUt {
        public String spmExposure;
        public String spmClick;
        public String evct;
    }
}
