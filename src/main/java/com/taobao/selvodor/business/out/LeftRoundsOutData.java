/*
 * MTOP response holding a service-open value and a remaining-rounds count, both as strings.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LeftRoundsOutData implements IMTOPDataObject {

    public String serviceOpen;

    //一句话有效会话剩余轮次
    public String leftRounds;

}
