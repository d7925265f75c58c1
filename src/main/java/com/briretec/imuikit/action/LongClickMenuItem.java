/*
 * Plain mutable menu entry holding an id, a title, an icon URL, a placeholder drawable and the
 * click listener, all set by the constructor; every entry reports the same item type.
 */
package com.briretec.imuikit.action;

import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 消息长按菜单项
 */
public class LongClickMenuItem implements ItemTyped {

    /**
     * 点击菜单项时回调，参数为被长按的消息
     */
    public interface OnActionClickListener {
        void onActionClick(MessageVO messageVO);
    }

    //菜单项标识，如 "reply"
    public String id;
    //显示的文字
    public String title;
    //图标地址
    public String iconUrl;
    //图标加载前显示的本地图片
    public int placeholderResId;
    public OnActionClickListener listener;

    /**
     * Stores each argument as given, with no null checks.
     */
    public LongClickMenuItem(String id, String title, String iconUrl, int placeholderResId, OnActionClickListener listener) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.placeholderResId = placeholderResId;
        this.listener = listener;
    }

    /** All menu items share one cell layout. */
    @Override
    public int getItemType() {
        return 0;
    }
}
