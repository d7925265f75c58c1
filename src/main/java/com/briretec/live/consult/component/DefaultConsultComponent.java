/*
 * Gives GroupCardComponent its route opening: each url is handed to PageJumpUtil.jumpToActivity
 * with the caller's context.
 */
package com.briretec.live.consult.component;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uitils.PageJumpUtil;

public class DefaultConsultComponent extends GroupCardComponent {
    public DefaultConsultComponent(FragmentActivity context) {
        super(context);
    }

    @Override
    protected void openRoute(Context context, String url) {
        PageJumpUtil.jumpToActivity(context, url);
    }
}
