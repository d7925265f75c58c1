/*
 * Reads an asset file as bytes, decodes them with the platform default charset and parses the text
 * with fastjson, returning null for an empty file.
 */
package com.briretec.ahdxcontainer.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.AssetUtils;

public class AssetJsonLoader {
    public static JSONObject loadJsonFromAssets(Context context, String assetsFileName) {
        byte[] bytes = AssetUtils.readAssetBytes(context, assetsFileName);
        String contentJson =new String(bytes);
        if (TextUtils.isEmpty(contentJson)) {
            return null;
        }

        return JSON.parseObject(contentJson);
    }

}
