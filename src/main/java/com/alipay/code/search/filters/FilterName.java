package com.alipay.code.search.filters;

/**
 * 关键词搜索的后过滤器，按Code组合选择，例如:"0, 1"
 */
public enum FilterName {
    //非中文边界过滤
    NONE_CHINESE_FILTER(0, "NoneChineseFilter"),
    //分词边界过滤
    SEGEMNTATION_FILTER(1, "SegmentFilter");

    private int code;
    private String name;

    FilterName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
