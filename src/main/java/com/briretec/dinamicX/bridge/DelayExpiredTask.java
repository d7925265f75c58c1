/*
 * Runnable posted by DelayAbility; when run, it fires the "onExpired" branch of the stored
 * callback with an h wrapping an empty JSONObject.
 */
package com.briretec.dinamicX.bridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.q;

/**
 * 延时到期后回调onExpired
 *
 */
class DelayExpiredTask implements Runnable {
    final DelayAbility ability;
    final q callback;
    DelayExpiredTask(DelayAbility ability, q callback){
        this.ability = ability;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a("onExpired", new com.taobao.android.abilitykit.h(new JSONObject()));
    }
}
