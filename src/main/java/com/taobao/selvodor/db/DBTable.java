/*
 * Marks an entity class with the database name, table name and version that the first open checks
 * and stores.
 */
package com.taobao.selvodor.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DBTable {
    String dbName();
    String tableName();//具体的表名称
    int tableVersion();
}
