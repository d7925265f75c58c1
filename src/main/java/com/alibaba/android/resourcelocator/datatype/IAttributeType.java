package com.alibaba.android.resourcelocator.datatype;

/**
 * Turns configured string values into the declared attribute type.
 */
public interface IAttributeType<T> extends IBaseConfigType<T> {
    /**
     * 将字符串类型转化为设定的类型
     * @param value 原值
     * @return 改变类型后的值
     */
    public Object getValue(String value);
}
