package com.briretec.client.scene;

/**
 * 场景的层级定义
 */
public interface IAHBaseScene {

    /**
     * The four LAYER2_CONTENT1 corner values have no matching container in AHBaseScene, so views
     * registered with them are not placed.
     */
    enum LayerEnum {
        // 底层
        LAYER1,
        // 主内容 - 标题
        LAYER2_TOP_TITLE,
        // 主内容 - 底部控制区
        LAYER2_BOTTOM_CONTROLLER,
        // 主内容 - 内容1
        LAYER2_CONTENT1,
        // 主内容 - 内容2
        LAYER2_CONTENT2,
        // 最上层
        LAYER3,

        LAYER2_CONTENT1_BOTTOM_LEFT,

        LAYER2_CONTENT1_BOTTOM_RIGHT,

        LAYER2_CONTENT1_TOP_LEFT,

        LAYER2_CONTENT1_TOP_RIGHT,

        // 不放入场景布局，由组件自己管理view
        NOT_IN_SCENE_LAYER,
    }
}
