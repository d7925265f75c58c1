/*
 * Holds one Android Intent in a public field for subscribers to read.
 */
package com.taobao.selvodor.eventBus;

import android.content.Intent;

/**
 * 支付回调结果事件
 */
public class PayEvent {
    public Intent data;
}
