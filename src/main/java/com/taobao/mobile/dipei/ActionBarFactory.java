/*
 * Supplies action bars through the ActionBarProvider interface: each createActionBar call returns
 * a HealthManagerActionBar built for the caller's context.
 */
package com.taobao.mobile.dipei;

import android.content.Context;

import com.taobao.selvodor.actionbar.HealthManagerActionBar;
import com.taobao.selvodor.skin.ActionBarProvider;
import com.taobao.alijk.view.CustomActionBar;

class ActionBarFactory implements ActionBarProvider {
    final DianApplicationLike$7 activity;

    ActionBarFactory(DianApplicationLike$7 dianApplicationLike$7) {
        super();
        this.activity = dianApplicationLike$7;
    }

    @Override
    public CustomActionBar createActionBar(Context context)
    {
        // A new instance is built on every call, so no action bar object is shared between
        // screens.
        return new HealthManagerActionBar(context);
    }
}
