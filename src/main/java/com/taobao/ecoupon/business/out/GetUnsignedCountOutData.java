/*
 * Holds one count, the number of new users not yet reviewed, read and written through a getter and
 * setter.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUnsignedCountOutData implements IMTOPDataObject{

    private int newSignedCount;// 医生工作台未审核的新用户数量

    public int getNewSignedCount() {
        return newSignedCount;
    }

    public void setNewSignedCount(int newSignedCount) {
        this.newSignedCount = newSignedCount;
    }
}
