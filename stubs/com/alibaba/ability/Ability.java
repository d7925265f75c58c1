// Stand-in for the ability kit's ability type: the types that the project's own ability helpers
// (src/main/java/com/alibaba/ability) build on. Nothing more of the kit is called.
package com.alibaba.ability;

public interface Ability {
}
