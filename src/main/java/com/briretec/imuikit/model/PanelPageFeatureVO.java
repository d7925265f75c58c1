/*
 * One page of a feature panel: title, icon, type, suggested column count, its feature items and
 * its toolbar entries.
 */
package com.briretec.imuikit.model;

import java.util.List;

public class PanelPageFeatureVO {
    /**
     * 业务ID
     */
    public String id;

    /**
     * 页面title
     */
    public String name;

    /**
     * 页面iconUrl
     */
    public String iconUrl;

    /**
     * 页面类型
     */
    public String type;

    /**
     * 建议列数
     */
    public int suggestColumn;

    public List<FeatureItemVO> featureItemVOList;

    public List<PanelPageToolBarVO> toolBarVOList;

    public String status;

    /**
     * Stores spanCount as suggestColumn; id and status are left null.
     */
    public PanelPageFeatureVO(String name, String iconUrl, String type, int spanCount, List<FeatureItemVO> featureItemVOList, List<PanelPageToolBarVO> toolBarVOList) {
        this.name = name;
        this.type = type;
        this.suggestColumn = spanCount;
        this.featureItemVOList = featureItemVOList;
        this.iconUrl = iconUrl;
        this.toolBarVOList = toolBarVOList;
    }

    public PanelPageFeatureVO() {
    }
}
