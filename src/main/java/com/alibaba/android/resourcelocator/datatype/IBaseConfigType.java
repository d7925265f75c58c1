/*
 * Contract by which each config type fills itself from raw data.
 */
package com.alibaba.android.resourcelocator.datatype;

public interface IBaseConfigType<T> {
    /**
     * 从传入的参数进行赋值
     */
    public boolean bindData(T data);
}
