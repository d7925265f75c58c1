/*
 * Contract for a part of a scene that supplies its own view; by default the view is placed in a
 * layer and removed from it on unregistering.
 */
package com.briretec.client.scene;

import android.view.View;

/**
 * 复杂业务场景下的组件
 */
public interface AHSceneComponent {

    /**
     * 获取组件的view
     */
    View getView();

    /**
     * 是否是浮动的组件，浮动组件不会被添加到场景的层级中
     */
    default boolean isFloating() {
        return false;
    }

    /**
     * view是否由组件自己管理，是则注销时不移除view
     */
    default boolean isManagedExternally() {
        return false;
    }

    void release();
}
