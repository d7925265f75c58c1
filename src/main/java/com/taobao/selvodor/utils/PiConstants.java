/*
 * Integer codes for four screen types and four colour types, with TYPE_COLOR_NUM holding the
 * colour count.
 */
package com.taobao.selvodor.utils;

/**
 *（画面区分）
 */

public interface PiConstants {
    int TYPE_DIABETES_MANAGE = 1;
    int TYPE_CHINESE_CARE = 2;
    int TYPE_COMMUNITY_SERVICE = 3;
    int TYPE_UNFINISHED_SERVICE = 4;
    	

    int TYPE_COLOR_1 = 1;
    int TYPE_COLOR_2 = 2;
    int TYPE_COLOR_3 = 3;
    int TYPE_COLOR_4 = 4;
    int TYPE_COLOR_NUM = 4;
}
