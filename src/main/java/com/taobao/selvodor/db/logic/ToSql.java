/*
 * Common contract that lets clause builders render themselves as SQL text.
 */
package com.taobao.selvodor.db.logic;

public interface ToSql {
    String sql();
}
