/*
 * Single-method callback handed a PushApiOutData through onPushMessage.
 */
package com.taobao.selvodor.push.agoo;

import com.taobao.selvodor.push.PushApiOutData;

/**
 * 透传消息回调
 */
public interface AgooPushListener {

    void onPushMessage(PushApiOutData pushApiOutData);

}
