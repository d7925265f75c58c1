package com.alibaba.android.resourcelocator.datatype;

/**
 * Attribute配置项
 * name: NormalFlow
 * type: string
 * required: true
 */
public interface IAttributeConfig<T> extends IBaseConfigType<T> {
    /**
     * 获取name字段
     */
    public String getName();

    /**
     * 获取mapping_key字段
     */
    public String getMapping_key();

    /**
     * 获取type字段
     */
    public IAttributeType getType();

    /**
     * 是否必选字段
     */
    public boolean isRequired();

    /**
     * 默认值
     */
    public String getDefaultValue();
}
