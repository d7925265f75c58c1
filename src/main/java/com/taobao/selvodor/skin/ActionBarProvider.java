/*
 * Creates a CustomActionBar for a context; SkinManager holds the registered implementation.
 */
package com.taobao.selvodor.skin;

import android.content.Context;

import com.taobao.alijk.view.CustomActionBar;

public interface ActionBarProvider {

    public CustomActionBar createActionBar(Context context);

}
