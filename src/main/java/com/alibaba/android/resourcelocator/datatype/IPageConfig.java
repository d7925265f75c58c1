package com.alibaba.android.resourcelocator.datatype;

import java.util.List;

/**
 * Page配置项
 * <pre>
 *    {
 *        "name": "eCenterCartPage",
 *        "class": "com.alibaba.ventura.cart.page.index.CartActivity",
 *        "attribute": [
 *          {
 *            "name": "NormalFlow",
 *            "type": "string",
 *            "required": true
 *          }
 *        ]
 *    }
 * </pre>
 *
 */
public interface IPageConfig<T> extends IBaseConfigType<T> {

    /**
     * 获取name
     */
    public String getName();

    /**
     * 获取别名
     */
    public String getAlias();

    /**
     * 是否有别名
     */
    public boolean hasAlias();

    /**
     * 获取class路径
     */
    public String getClassName();

    /**
     * 获取参数列表
     */
    public List<IAttributeConfig> getAttributeList();

    /**
     * 获取流程标签
     */
    public List<String> getFlagList();
}
