/*
 * Holds page-wide settings that arrive with the container data: config flags, page style,
 * container info and guide mask data. The getters reach into nested objects with their own null
 * checks. A missing config or containerInfo gives null for the cache flag, container type and
 * extended style, but an empty string for page size and tab linkage. Every setting arrives as a
 * string and is left for callers to parse, including numbers such as page size and column count.
 */
package com.briretec.ahdxcontainer.bean;

import com.briretec.ahdxcontainer.view.noviceguide.MaskInfo;

/**
 * <pre>
 * desc   : Global
 * </pre>
 */
public class AHDXCGlobalBean {
    /*
     全局通用配置
     */
    public ConfigData config;
    public PageStyleData pageStyle;
    public ContainerInfo containerInfo;

    // 引导蒙层数据
    public MaskInfo maskInfo;

    public String getUseCache() {
        if (config == null) {
            return null;
        }
        return config.useCache;
    }

    /*
     容器类型
     */
    public String getContainerType() {
        if (containerInfo == null) {
            return null;
        }
        return containerInfo.type;
    }

    /*
     扩展样式数据
     */
    public ExtStyleData getExtStyleData() {
        if (containerInfo == null) {
            return null;
        }
        return containerInfo.extStyle;
    }

    /*
     页面数据分页大小
     */
    public String getPageSize() {
        if (config == null) {
            // Empty rather than null, unlike getUseCache, so the result can be compared as a
            // string without a null check.
            return "";
        }
        return config.pageSize;
    }

    /*
     Tab联动配置
     */
    public String getTabLinkage() {
        if (config == null) {
            return "";
        }
        return config.tabLinkage;
    }

    /**
     * Flags such as useCache and enableLoadMore are strings, not booleans, and their values are
     * not checked here.
     */
    public static class ConfigData {
        public String useCache;
        public String enableLoadMore;
        public String pageSize;
        public String tabLinkage;
        public String enablePullToRefresh;
    }

    public static class PageStyleData {
        public String backgroundColor;
        public String backgroundUrl;
        public String statusBar;
        public NavigationBarData navigationBar;
    }

    public static class NavigationBarData {
        public String hidden;
    }

    public static class ContainerInfo {
        public String type;
        public String title;
        public ExtStyleData extStyle;
    }

    /**
     * Column count, gaps and paddings are kept as raw strings; units and parsing are left to
     * whoever reads them.
     */
    public static class ExtStyleData {
        public String columnCount;
        public String hGap;
        public String vGap;
        public String paddingTop;
        public String paddingBottom;
        public String paddingLeft;
        public String paddingRight;
    }
}
