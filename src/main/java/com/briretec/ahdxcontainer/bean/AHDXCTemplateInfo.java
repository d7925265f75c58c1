/*
 * Describes the template an item renders with: name, version, download URL and two separate views
 * of its extension settings. The typed Extension object backs the full-span, stick and tab-layout
 * getters, which turn empty strings into null. The raw extension JSON, set through
 * setExtensionRawJson, backs the key lookups instead. A key present in only one of the two is
 * therefore invisible to the other's getters. getDXTemplateItem converts the fields into a
 * DinamicX template item, and getTypeName joins name and version into one string.
 */
package com.briretec.ahdxcontainer.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * <pre>
 * desc   : TemplateInfo
 * </pre>
 */
public class AHDXCTemplateInfo {
    public String name ;
    public String version;
    public String url;
    public Extension extension;
    public JSONObject extensionRawJsonObj;

    public String getIsFullSpan() {
        // An empty value is reported as null, so callers only need to test for null.
        if (extension == null || TextUtils.isEmpty(extension.isFullSpan)) {
            return null;
        }

        return extension.isFullSpan;
    }

    public String getIsStick() {
        if (extension == null || TextUtils.isEmpty(extension.isStick)) {
            return null;
        }

        return extension.isStick;
    }

    public String getIsTabLayout() {
        if (extension == null || TextUtils.isEmpty(extension.isTabLayout)) {
            return null;
        }
        return extension.isTabLayout;
    }


    public static class Extension {
        public String templateId;
        public String androidMarginBottom;
        public String gravity;

        public String isFullSpan; // 是否节点层独占一行
        public String isStick; // 是否吸顶
        public String isTabLayout; // 是否以Tab样式展示

    }


    /**
     * Null for an empty key or when no raw JSON was set. Otherwise JsonUtils.getTypedValue is
     * asked for a String, with "" as its default.
     */
    public String getExtensionBykey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (extensionRawJsonObj != null) {
            return JsonUtils.getTypedValue(extensionRawJsonObj, key, String.class, "");

        }
        return null;
    }

    /*
    约定：
    1、setExtensionRawJson 方法调用放在 getExtensionBykey代码前
     */
    public <T> T getExtensionBykeyV2(String key, final Class<T> clz, T defaultV) {
        // Both early exits return null, not defaultV, so callers must handle null even when they
        // pass a default.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (extensionRawJsonObj != null) {
            return JsonUtils.getTypedValue(extensionRawJsonObj, key, clz, defaultV);

        }
        return null;
    }

    public void setExtensionRawJson(JSONObject jsonObject) {
        this.extensionRawJsonObj = jsonObject;
    }

    /**
     * 当前item实际模版信息
     */
    @Nullable
    @NonNull
    public  DXTemplateItem getDXTemplateItem() {
        // A fresh item is built on each call, so changes made to it do not flow back into this
        // object.
        DXTemplateItem dxCommonRequest = new DXTemplateItem();
        dxCommonRequest.name = this.name;
        dxCommonRequest.templateUrl = this.url;
        // The version string is parsed to a long, with 1 passed as the fallback to
        // ValueParser.toLong.
        dxCommonRequest.version = ValueParser.toLong((Object)this.version, 1L);
        return dxCommonRequest;
    }

    public String getTypeName() {
        // For name "banner" and version "3" this gives "banner_3"; with a null or empty version it
        // is just "banner".
        if (TextUtils.isEmpty(version)) {
            return name;
        } else {
            return name + "_" + version;
        }
    }

    @Override
    public String toString() {
        return "AHDXCTemplateInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
