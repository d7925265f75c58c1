/*
 * Supplies TestMainActivity's debug list. A null result leaves the list empty.
 */
package com.briretec.debug_tools.api.item;

import com.briretec.debug_tools.bean.DebugItemBean;

import java.util.List;

public interface DebugItemProvider {

    List<DebugItemBean> getDebugItems();
}
