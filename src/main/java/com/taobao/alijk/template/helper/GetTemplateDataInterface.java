package com.taobao.alijk.template.helper;

/**
 * 这是个可选的接口，Provider可以使用这个接口获取数据的父数据，然后cast成Provider可以使用的数据
 *  eg: Object title = item.getData(); if(title instanceof GetTemplateDataInterface){title =
 * ((GetTemplateDataInterface)title).getTemplateData(); }
 */
public interface GetTemplateDataInterface {
    /**
     * Returns the wrapped data. Providers cast it to their own template interface, so a different
     * type throws ClassCastException.
     */
    Object getTemplateData();
}
