package com.briretec.splash.advertise.core;

import android.content.Context;

/**
 * 广告校验器接口
 *
 * <p>负责广告内容的校验.</p>
 */
public interface Validator {
    /**
     * 校验广告内容是否合法
     *
     * @param context  上下文
     * @param dataUrl  广告数据Url
     */
    boolean isValid(Context context, String dataUrl);
}
