package com.taobao.selvodor.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主要用于表的版本控制及新建表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TableVersion {
    /**
     * 数据库名
     * @return
     */
    String dbName();

    /**
     * 表名
     * @return
     */
    String tableName();

    /**
     * 表的版本号
     * @return
     */
    int version();
}
