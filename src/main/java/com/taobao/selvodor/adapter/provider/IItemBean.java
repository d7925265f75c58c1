/*
 * Lets a list item name the provider class that draws it.
 */
package com.taobao.selvodor.adapter.provider;

public interface IItemBean {

    Class<? extends IViewProvider> getViewProviderClass();
}
