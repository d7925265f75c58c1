/*
 * Supplies image requests that load through Phenix. Each request is created for a context; when
 * its a() runs, it starts a fetch for its url and passes the outcome to the request's success or
 * failure listener.
 */
package com.briretec.dinamicX.service;

import android.content.Context;

import com.taobao.android.ImageService;
import com.taobao.android.d_2;
import com.taobao.android.i;
import com.taobao.phenix.intf.Phenix;

/**
 * 模板图片服务：把图片请求交给 Phenix 加载，成功/失败回调转成图片服务的事件
 */
public class AHDXImageServiceImp implements ImageService {

    @Override
    public Request a(final Context context) {
        return new Request() {
            @Override
            public Object a() {
                // The url and both listeners are read once here, so the fetch and its callbacks
                // use the values present when a() ran.
                final String requestUrl = url;
                final com.taobao.android.f_2 succ = successListener;
                final com.taobao.android.f_2 fail = failListener;
                return Phenix.instance().with(context).load(requestUrl)
                        .succListener(event -> succ != null
                                && succ.onHappen(new i(requestUrl, event.getDrawable())))
                        .failListener(event -> fail != null && fail.onHappen(new d_2(requestUrl)))
                        .fetch();
            }
        };
    }
}
