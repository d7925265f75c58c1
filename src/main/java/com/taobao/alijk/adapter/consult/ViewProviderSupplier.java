/*
 * Lets a data object name the ViewProvider class that should render it.
 */
package com.taobao.alijk.adapter.consult;

public interface ViewProviderSupplier
{
    Class<? extends ViewProvider> getViewProviderClass();
}
