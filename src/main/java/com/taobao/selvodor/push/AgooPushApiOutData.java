package com.taobao.selvodor.push;

/**
 * A push message that came through the Agoo channel; same fields as PushApiOutData.
 */
public class AgooPushApiOutData extends PushApiOutData {
}
