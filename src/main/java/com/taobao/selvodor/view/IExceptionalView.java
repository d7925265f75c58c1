/*
 * Declares how a view shows or hides its exceptional view, swaps in a custom one, and releases
 * resources.
 */
package com.taobao.selvodor.view;

import android.view.View;

public interface IExceptionalView {

    /**
     * The listener is attached to the shown view, for example to retry.
     */
    public void showExceptionalView(View.OnClickListener listener);

    public void hideExceptionalView();

    public View getWrappedExcepView();

    /**
     * view释放的时候需要调用destroy，释放相关资源
     */
    public void destroy();

    public void setCustomeView(View customView);
}
