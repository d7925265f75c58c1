/*
 * Display name and icon url of a consult category, both public and settable.
 */
package com.briretec.consult.data;

/**
 * 问诊类型的展示信息：名称和图标地址
 */
public class CategoryInfo {
    public String name;
    public String icon;

    public CategoryInfo() {
    }

    public CategoryInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
