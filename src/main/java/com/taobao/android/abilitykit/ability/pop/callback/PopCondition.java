/*
 * Read by the pop-up container through PopConfig; canShow says whether the pop-up may appear.
 */
package com.taobao.android.abilitykit.ability.pop.callback;

public interface PopCondition {

    /**
     * 检查条件是否通过
     */
    boolean canShow();
}
