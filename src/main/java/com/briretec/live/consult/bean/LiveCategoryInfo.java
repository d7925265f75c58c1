/*
 * Holds a list of live categories. Each category has a name, a numeric id, a badge image and size,
 * a target type and a jump link. isDefault and isAll are int-typed rather than boolean.
 */
package com.briretec.live.consult.bean;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LiveCategoryInfo implements a_2 {
    public List<LiveCategory> result;


    public static class LiveCategory {
        public String categoryName;
        public int categoryId;
        // 是否是默认的
        public int isDefault;
        // 是否是全部
        public int isAll;
        public String badgeCover;
        public String badgeSize;
        // 目标类型
        public String targetType;
        // 跳转链接
        public String categoryUrl;


        /**
         * Wraps string fields in single quotes, so an empty value shows as '' and stays visible in
         * logs.
         */
        @Override
        public String toString() {
            return "LiveCategory{" +
                    "categoryName='" + categoryName + '\'' +
                    ", categoryId=" + categoryId +
                    ", isDefault=" + isDefault +
                    ", isAll=" + isAll +
                    ", badgeCover='" + badgeCover + '\'' +
                    ", badgeSize='" + badgeSize + '\'' +
                    ", targetType='" + targetType + '\'' +
                    ", categoryUrl='" + categoryUrl + '\'' +
                    '}';
        }
    }
}
