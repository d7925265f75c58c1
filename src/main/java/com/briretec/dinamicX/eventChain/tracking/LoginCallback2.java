/*
 * Holds the login action, the chain's ResultCallback and the entity, typed as ServiceMarkerB so it
 * can be passed to DxComponentRegistry.initComponent.
 */
package com.briretec.dinamicX.eventChain.tracking;

import com.briretec.dinamicX.api.marker.ServiceMarkerB;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.ResultCallback;

/**
 * 登录回调
 */
class LoginCallback2 implements ServiceMarkerB {

    final LoginAction2 outer;
    final ResultCallback callback;
    final AHAtomEventEntity entity;

    LoginCallback2(LoginAction2 outer, ResultCallback callback, AHAtomEventEntity entity) {
        this.outer = outer;
        this.callback = callback;
        this.entity = entity;
    }

}
