package com.taobao.android.dinamicx.widget.event;

/**
 * 事件监听
 */
public interface EventListener {

    /**
     * 事件处理函数
     * @param event - 事件类
     */
    void onEvent(BaseEvent event);
}
