/*
 * Groups values shared by the container: layout type names, list defaults, request type names,
 * result codes and load-more event names. It also holds two lookup tables that turn one position
 * keyword into an Android vertical gravity and a horizontal gravity. LayoutParamsFactory reads
 * those tables to place items.
 */
package com.briretec.ahdxcontainer.util;

import android.view.Gravity;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * desc   : 通用容器常用静态常量
 * </pre>
 */
public class ContainerConstants {

    public static class LayoutTypes {
        public static String layoutWaterfall = "waterfall";
        public static String layoutLinear = "linear";
        public static String layoutNestedParent = "nestedParent";
        public static String layoutNested = "nested";
        public static String layoutNested2 = "nested2";
    }

    /**
     * Fields without initializers (position, minSpan, maxSpan) start at 0, like the explicitly
     * zeroed ones; only defaultSpan differs, at 2.
     */
    public static class ListDefaults {
        public static int position;
        public static int offset = 0;
        public static int flag = 0;
        public static int defaultSpan = 2;
        public static int minSpan;
        public static int maxSpan;
        public static int spanMode = 0;
    }

    public static class RequestTypes {
        public static String initType = "init";
        public static String refreshType = "refresh";
        public static String loadMoreType = "loadmore";
        public static String silentRefreshType = "slientRefresh";
        public static String cacheDataType = "cacheData";
    }

    public static class ResultCodes {
        public static int statusOk = 200;
        public static int statusPending = 300;
        public static int statusFailed = 301;
    }

    public static class LoadMoreEvents {
        public static String loadMoreCompleteAction = "loadMoreComplete";
        public static String doLoadMoreAction = "doLoadMore";
        public static String noMoreAction = "noMore";
        public static String loadMoreErrorAction = "loadMoreError";
    }

    // gravity
    public static class GravityMaps {
        /**
         * Each keyword names a corner or an edge centre, and this table keeps only its vertical
         * half; for example, "leftTop" and "topCenter" both give Gravity.TOP.
         */
        public static final Map<String, Integer> verticalGravities = new HashMap<String, Integer>();
        public static final Map<String, Integer> horizontalGravities = new HashMap<String, Integer>();

        static {
            verticalGravities.put("leftBottom", Gravity.BOTTOM);
            verticalGravities.put("rightBottom", Gravity.BOTTOM);
            verticalGravities.put("bottomCenter", Gravity.BOTTOM);
            verticalGravities.put("leftTop", Gravity.TOP);
            verticalGravities.put("rightTop", Gravity.TOP);
            verticalGravities.put("topCenter", Gravity.TOP);

            // Horizontal half of the same keywords: "rightBottom" gives Gravity.RIGHT, while the
            // two centre keywords give CENTER_HORIZONTAL, for which LayoutParamsFactory sets no
            // side margin.
            horizontalGravities.put("leftBottom", Gravity.LEFT);
            horizontalGravities.put("rightBottom", Gravity.RIGHT);
            horizontalGravities.put("leftTop", Gravity.LEFT);
            horizontalGravities.put("rightTop", Gravity.RIGHT);
            horizontalGravities.put("topCenter", Gravity.CENTER_HORIZONTAL);
            horizontalGravities.put("bottomCenter", Gravity.CENTER_HORIZONTAL);
        }
    }

}
