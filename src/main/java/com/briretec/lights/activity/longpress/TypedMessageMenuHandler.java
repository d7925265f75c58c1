/*
 * Same handler, but it asks the menu config for type 1 menus.
 */
package com.briretec.lights.activity.longpress;

/**
 * 使用按消息分类配置的长按菜单
 */
public class TypedMessageMenuHandler extends MessageMenuHandler {
    @Override
    protected int getMenuType() {
        return 1;
    }
}
