/*
 * Holds one plugin entry parsed from JSON by fastjson and converts it to the FeatureItemVO that
 * the IM UI kit works with.
 */
package com.briretec.lights.business.out.group;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.imuikit.model.FeatureItemVO;

public class PluginsItem {
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "plugin_id")
    public String pluginId;
    @JSONField(name = "plugin_type")
    public String pluginType;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "tag")
    public String tag;
    @JSONField(name = "tag_display_status")
    public int tagDisplayStatus;
    @JSONField(name = "new_native_url")
    public String newNativeUrl;
    @JSONField(name = "update_time")
    public long updateTime;

    /**
     * Copies the plugin into a new FeatureItemVO, using pluginId as id and name as both name and
     * title; item must be non-null. The action is url unless newNativeUrl is non-empty. So url "a"
     * with newNativeUrl "" gives action "a", and newNativeUrl "b" gives action "b".
     */
    public static FeatureItemVO pluginToFeatureVO(PluginsItem item) {
        FeatureItemVO vo = new FeatureItemVO();
        vo.id = item.pluginId;
        vo.name = item.name;
        vo.title = item.name;
        vo.icon = item.icon;
        vo.type = item.type;
        vo.action = item.url;
        if (!TextUtils.isEmpty(item.newNativeUrl)) {
            vo.action = item.newNativeUrl;
        }
        vo.status = item.status;
        vo.tag = item.tag;
        vo.tagDisplayStatus = item.tagDisplayStatus;
        vo.updateTime = item.updateTime;
        return vo;
    }
}
