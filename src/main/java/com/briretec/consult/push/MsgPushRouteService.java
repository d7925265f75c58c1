/*
 * Router service for pushed notification taps. From a bundle with a target url and a JSON args
 * string, it marks the pushed message as read over IM, then opens the url using the context saved
 * by init. init must run before route, otherwise the jump has no context. A parse failure in args
 * is only logged, and the read marking and jump still run.
 */
package com.briretec.consult.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.im.business.MessageBusiness;
import com.briretec.im.model.AHIMCid;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.service.IRouteService;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

/**
 * 处理通知栏消息跳转
 */
@Route(path = "/msg_center/push")
public class MsgPushRouteService implements IRouteService {
    private static final String TAG = "com.briretec.consult.m.a";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RouteResult route(@Nullable Bundle bundle) {
        // A missing bundle fails the route before any read marking or navigation.
        if (null == bundle) {
            return RouteResult.fail("bundle is null");
        }
        String url = bundle.getString("url");
        String args = bundle.getString("args");

        String domain = null;
        String cid = null;
        String msgId = null;
        try {
            // The keys domain, cid and messageId are read from args; any key that is absent leaves
            // its value null.
            if (!TextUtils.isEmpty(args)) {
                JSONObject jsonObject = JSON.parseObject(args);
                if (jsonObject != null) {
                    domain = jsonObject.getString("domain");
                    cid = jsonObject.getString("cid");
                    msgId = jsonObject.getString("messageId");
                }
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "parse args error: " + e.getMessage());
        }

        // The message is marked read before the page jump.
        markMessageRead(domain, cid, msgId);

        PageJumpUtil.jumpToPage(context, url, null, false, false);
        // Success is returned once jumpToPage returns; the read marking's outcome does not change
        // the result.
        return RouteResult.success();
    }

    private void markMessageRead(String domain, String cid, String messageId) {
        // The read update always carries exactly one message id.
        ArrayList<String> messageIdList = new ArrayList<>();
        messageIdList.add(messageId);

        AHIMCid imCid = new AHIMCid(domain, cid);

        MessageBusiness business = new MessageBusiness(domain);
        business.updateMessageToRead(imCid, messageIdList, null);
    }
}
