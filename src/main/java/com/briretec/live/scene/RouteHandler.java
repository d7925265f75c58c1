/*
 * Handles a route from string parameters and reports a Boolean result through a callback.
 */
package com.briretec.live.scene;

import com.briretec.media.utils.callback.ArgConsumer;

import java.util.HashMap;

/**
 * 路由跳转处理<br/>
 */
public interface RouteHandler {

    boolean handleRouteTo(HashMap<String, String> params, ArgConsumer<Boolean> handlerCallback);
}
