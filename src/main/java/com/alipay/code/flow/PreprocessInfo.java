package com.alipay.code.flow;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 预处理算子信息
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface PreprocessInfo {
    /**
     * 名称
     */
    String name();

    /**
     * 描述
     */
    String desc();

    /**
     * 是否能够被加入flow
     */
    boolean flow();
}
