/*
 * Implementations expose one item's text content through getItemContent.
 */
package com.taobao.selvodor.model;

/**
 * 底部弹出的对话框数据Item
 */
public interface BottomSelectDialogItem {
   String getItemContent();
}
