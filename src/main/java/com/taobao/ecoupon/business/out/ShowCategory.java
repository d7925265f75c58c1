/*
 * Pairs an int typeId with a typeName; the two-argument constructor takes the name first and the
 * id second.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class ShowCategory implements a_2 {

    public ShowCategory() {

    }

    public ShowCategory(String name, int value) {
        this.typeId = value;
        this.typeName = name;
    }

    public int typeId;
    public String typeName;
}
