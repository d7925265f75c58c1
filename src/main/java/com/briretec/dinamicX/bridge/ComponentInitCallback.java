/*
 * Holds the ability and the callback given at creation so the ServiceMarkerB implementation can
 * reach them; both fields are final and set once.
 */
package com.briretec.dinamicX.bridge;

import com.briretec.dinamicX.api.marker.ServiceMarkerB;
import com.taobao.android.abilitykit.q;

/**
 * 实现组件初始化回调转换为抽象能力
 *
 */
class ComponentInitCallback implements ServiceMarkerB {
    final ComponentInitAbility ability;
    final q callback;
    ComponentInitCallback(ComponentInitAbility ability, q callback){
        this.ability = ability;
        this.callback = callback;
    }

}
