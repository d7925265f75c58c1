/*
 * Registers and removes DinamicX evaluators for tab data under a name built from the tab type; tab
 * type "home" gives "ahGetTabData_home". Unregistering needs the same tab type that was
 * registered, and both methods ignore empty types.
 */
package com.briretec.ahdxcontainer.util;

import android.text.TextUtils;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.ValueProvider;

/**
 * <pre>
 * desc   : Tab数据收敛节点注册、反注册类
 * </pre>
 */
public class TabDataEvaluators {

    /**
     * 注册Tab数据到DinamicX的数据收敛器方法中
     * @param tabType  Tab类型
     * @param provider 数据收敛器
     */
    public static void registerTabDataEvaluator(String tabType, ValueProvider provider) {
        if (TextUtils.isEmpty(tabType)) {
            return;
        }

        AlihDinamicXManager.getInstance().registerEvaluator("ahGetTabData_" + tabType, provider);
    }

    /**
     * 反注册Tab数据对应的DinamicX的数据收敛器
     * @param tabType Tab类型
     */
    public static void unregisterTabDataEvaluator(String tabType) {
        if (TextUtils.isEmpty(tabType)) {
            return;
        }

        AlihDinamicXManager.getInstance().unregisterEvaluator("ahGetTabData_" + tabType);
    }
}
