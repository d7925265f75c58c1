package com.briretec.dinamicX.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 通用容器页常量
 */
public class DXCConstants {

    public static class RequestKeys {
        /**
         * 页面自身使用的参数（场景、标题栏、埋点），不透传给容器的数据请求
         */
        public static final Set<String> excludedKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                "sceneType", "title", "enableTitleBack", "hideTopBar", "spm", "dxSpm", "evct", "dxEvct")));
    }
}
