/*
 * Extends the standard row-id columns with a key that marks replace writes.
 */
package com.alibaba.mobileim.fulllink.db.tables;

import android.provider.BaseColumns;

public interface BaseColumn extends BaseColumns {

    /**
     * 标识本次写入为替换写入
     */
    public static final String ROW_REPLACE = "replace";
}
