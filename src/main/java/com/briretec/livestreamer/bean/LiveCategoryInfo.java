/*
 * Carries the list of live categories returned under result; each nested entry holds a category's
 * name, id, badge and target fields.
 */
package com.briretec.livestreamer.bean;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LiveCategoryInfo implements a_2 {
    public List<LiveCategory> result;

    public static class LiveCategory {
        public String categoryName;
        public int categoryId;
        public int isDefault;
        public int isAll;
        public String badgeCover;
        public String badgeSize;
        public String targetType;
        public String categoryUrl; // 跳转URL

        /**
         * Prints every field of the category, quoting string fields and leaving ints unquoted, for
         * logs and debugging.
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
