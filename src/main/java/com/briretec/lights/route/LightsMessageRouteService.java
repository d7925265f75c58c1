/*
 * Route handler for "/lights/message": it normalises alternate parameter names in the incoming
 * bundle and starts the group activity by class name.
 */
package com.briretec.lights.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.service.IRouteService;

@Route(path = "/lights/message")
public class LightsMessageRouteService implements IRouteService {
    /**
     * Set by init and used by route, so init must run first.
     */
    Context context;

    @Override
    public RouteResult route(@Nullable Bundle bundle) {
        if (bundle == null) {
            return RouteResult.fail("bundle is null");
        }

        // 兼容cid变参
        if (TextUtils.isEmpty(bundle.getString("conversationId"))) {
            // Copies "cid" into "conversationId" when the latter is empty, editing the caller's
            // bundle in place; if both are absent, the key ends up holding null.
            bundle.putString("conversationId", bundle.getString("cid"));
        }

        if (TextUtils.isEmpty(bundle.getString("channelCode"))) {
            bundle.putString("channelCode", bundle.getString("channel_code"));
        }

        // Success is returned whatever the jump does; only a null bundle fails.
        PageJumpUtil.jumpToActivity(context, "com.briretec.lights.activity.LightsGroupActivity", bundle);

        return RouteResult.success();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
