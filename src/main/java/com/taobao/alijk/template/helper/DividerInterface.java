package com.taobao.alijk.template.helper;

/**
 * 这是个简单的标记接口
 */
public interface DividerInterface {
}
