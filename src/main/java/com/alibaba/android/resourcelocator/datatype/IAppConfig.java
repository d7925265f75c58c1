package com.alibaba.android.resourcelocator.datatype;

/**
 * App 配置项
 * <pre>
 *     {
 *         "app-config": {
 *             "page": [
 *                 {
 *                     "name": "eCenterCartPage",
 *                     "class": "com.alibaba.ventura.cart.page.index.CartActivity",
 *                     "attribute": [
 *                             {
 *                                 "name": "userID",
 *                                 "type": "string",
 *                                 "required": true,
                                   "default" : "aaaaa"
 *                             }
 *                          ]
 *                  },
 *             {
 *                 "name": "eCenterCartPage",
 *                 "class": "com.alibaba.ventura.cart.page.index.CartActivity",
 *                 "attribute": [
 *                     {
 *                         "name": "userID",
 *                         "type": "string",
 *                         "required": true
 *                     }
 *                 ]
 *             }
 *         ]
 *         }
 *     }
 * </pre>
 *
 */
public interface IAppConfig<T> extends IBaseConfigType<T> {

    /**
     * 获取page信息
     * @param protocol name协议字段
     */
    IPageConfig getPage(String protocol);

    /**
     * 根据className获取name参数
     */
    String getPageName(String className);
}
