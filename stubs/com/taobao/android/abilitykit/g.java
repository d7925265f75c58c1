// Stand-in for the ability kit's result of an ability that answers later through its callback.
package com.taobao.android.abilitykit;

public class g extends f {
}
