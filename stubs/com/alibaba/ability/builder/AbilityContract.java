// Stand-in for the ability kit: what makes an ability instance (AbilityHolder implements it).
package com.alibaba.ability.builder;

import com.alibaba.ability.Ability;

public interface AbilityContract {
    Ability createAbility();
}
