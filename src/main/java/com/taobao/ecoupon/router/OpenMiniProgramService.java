/*
 * Route service that builds a WeChat mini program launch request from bundle extras and hands it
 * to WechatUtils. It fails early when the bundle or userName is missing and otherwise reports
 * success once the request is started.
 */
package com.taobao.ecoupon.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.service.IRouteService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

@Route(path = "/service/open_mini_program")
public class OpenMiniProgramService implements IRouteService {

    @Override
    public void init(Context context) {

    }

    @NonNull
    @Override
    public RouteResult route(@Nullable Bundle bundle) {
        if (bundle == null) {
            return RouteResult.fail("bundle is null");
        }

        String userName = bundle.getString("userName");
        if (TextUtils.isEmpty(userName)) {
            return RouteResult.fail("userName is null");
        }

        String path = bundle.getString("path");
        // getInt returns 0 when the type extra is absent, and that value is passed through as
        // miniprogramType.
        int type = bundle.getInt("type");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty or missing path leaves req.path at its default.
        if(!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = type;

        WechatUtils.startReq("open_mini", req, null);

        return RouteResult.success();
    }

}
