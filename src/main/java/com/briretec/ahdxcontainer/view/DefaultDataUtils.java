package com.briretec.ahdxcontainer.view;

import android.content.Context;

import com.briretec.dinamicX.util.AssetUtils;
import com.taobao.android.dinamicx.DinamicXEngine;

import java.nio.charset.StandardCharsets;

/**
 * 场景的本地兜底数据：assets/ahdxc/&lt;sceneId&gt;.json，没有时为空串
 */
final class DefaultDataUtils {

    private DefaultDataUtils() {
    }

    static String getDefaultDataJson(String sceneId) {
        Context context = DinamicXEngine.getApplicationContext();
        if (context == null || sceneId == null) {
            return "";
        }
        byte[] bytes = AssetUtils.readAssetBytes(context, "ahdxc/" + sceneId + ".json");
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
