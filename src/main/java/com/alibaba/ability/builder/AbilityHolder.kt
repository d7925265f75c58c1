/*
 * Builds new ability instances by reflection from the stored class, returning null instead of
 * throwing on any failure.
 */
package com.alibaba.ability.builder

import com.alibaba.ability.Ability

open class AbilityHolder<T : Ability>(private val abilityClass: Class<T>, private var abilityId: Int) : AbilityContract {

    override fun createAbility(): T? = try {
        abilityClass.newInstance()
    } catch (t: Throwable) {
        null
    }

}
