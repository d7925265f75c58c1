/*
 * Callback that adds a custom share view into the given ViewGroup.
 */
package com.briretec.share.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 按 bizType 注册的自定义分享视图
 */


public interface ShareViewHandler {
   void addShareView(Context context, ViewGroup group);
}
