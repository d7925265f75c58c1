/*
 * Contract for an object that hands a provider its template data.
 */
package com.taobao.alijk.template.helper;

/**
 * 返回provider可以使用的template数据
 */
public interface IGetTemplateDataInterface {
    public Object getTemplateData();
}
