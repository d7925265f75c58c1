package com.briretec.consult.event;

/**
 * 快捷入口分组数据更新
 */
public class QuickGroupPanelEvent {

}
