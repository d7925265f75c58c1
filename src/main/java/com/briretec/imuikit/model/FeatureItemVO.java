/*
 * MTOP data object describing one panel feature entry: identity, display fields, the protocol
 * followed on click, status, ordering index and a tag with its display status. The two convenience
 * constructors differ only in whether status is set; id, parent type, index, tag and update time
 * stay at their defaults.
 */
package com.briretec.imuikit.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeatureItemVO implements IMTOPDataObject {
    /**
     * 业务id
     */
    public String id;
    /**
     * The two allowed values of tagDisplayStatus.
     */
    public static final int TAG_DISPLAY_STATUS_FALSE = 0;
    public static final int TAG_DISPLAY_STATUS_TRUE = 1;
    /**
     * feature名称
     */
    public String name;
    /**
     * feature标题
     */
    public String title;
    /**
     * feature图标
     */
    public String icon;
    /**
     * feature类型
     */
    public String type;
    /**
     * feature点击跳转的协议
     */
    public String action;
    public String status;
    public String parentType;
    public int index;
    public String tag;
    public int tagDisplayStatus;
    public long updateTime;

    public FeatureItemVO() {
    }

    /**
     * Leaves status null, unlike the six-argument constructor.
     */
    public FeatureItemVO(String name, String title, String iconUrl, String type, String action) {
        this.name = name;
        this.title = title;
        this.icon = iconUrl;
        this.type = type;
        this.action = action;
    }

    public FeatureItemVO(String name, String title, String icon, String type, String action, String status) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.action = action;
        this.status = status;
    }
}
