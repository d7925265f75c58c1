/*
 * One long-press menu entry, with normal and selected forms of its icon and title.
 */
package com.briretec.lights.business.out;

public class LightsLongClickConfigMenusItem {

    public int resIcon;
    public int resSelectedIcon;

    public String actionName;
    public String icon;
    public String selectedIcon;
    public String title;
    public String selectedTitle;
}
