package com.tmall.wireless.address.v2.select.provider;

import com.tmall.wireless.address.v2.base.component.Component;

import java.util.List;

/**
 * 组件提供者
 *
 */
public interface Provider {
    /**
     * 提供组件
     *
     * @return 组件
     */
    List<Component> provide();
}
