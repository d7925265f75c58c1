/*
 * Routes container events to the host's menu-click handling, using the first event argument as the
 * menu id whatever the event type.
 */
package com.taobao.ecoupon.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;

class ProfileDxEventHandler implements LegacyEventHandler {
    final ProfileDXContainerFragment host;

    ProfileDxEventHandler(ProfileDXContainerFragment host) {
        this.host = host;
    }

    @Override
    public void handleEvent(@NonNull String eventType, @Nullable Object[] args, @Nullable View currentView) {
        int kid = 0;
        // Events without arguments are dropped. A null first argument becomes the text "null"
        // through String.valueOf, so the empty check only stops an empty string.
        if (args != null && args.length > kid) {
            String id = String.valueOf(args[kid]);
            if (TextUtils.isEmpty(id)) {
                return;
            }
            host.handleMenuClick(id);
        }
    }
}
