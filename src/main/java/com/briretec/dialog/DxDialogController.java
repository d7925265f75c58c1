package com.briretec.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * In DxDialogManager, from only ends up in log lines.
 */
public interface DxDialogController {

    /**
     * 显示弹窗
     *
     * @param ctx     调用方上下文
     * @param dialogId 弹窗id
     * @param needFilterCount 至少需要拦截器的个数
     * @return 是否显示成功
     */
    boolean showDialog(@NonNull Context ctx,String dialogId,int needFilterCount,String from);

    /**
     * Every interceptor must return true for the dialog to show. curDialogId is null when no
     * dialog activity is on top.
     */
    interface DxDialogInterceptor {
       /**
         * @param curDialogId       当前的弹窗id
         * @param params            入参
         * @return true 允许显示弹窗；false 不允许弹窗
         */
        boolean allowShow(@Nullable String curDialogId, JSONObject params);
    }
}
