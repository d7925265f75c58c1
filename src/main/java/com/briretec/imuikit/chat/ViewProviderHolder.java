/*
 * Names the ItemViewProvider class to use, returning a type rather than an instance.
 */
package com.briretec.imuikit.chat;

public interface ViewProviderHolder {
    Class<? extends ItemViewProvider> getViewProviderClass();
}
