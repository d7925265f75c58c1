/*
 * Records who performed a group leave and in which conversation.
 */
package com.briretec.im.model;

public class AHIMGroupLeave {

    public AHIMGroupLeave(String operatorNick, AHIMCid cid) {
        this.operatorNick = operatorNick;
        this.cid = cid;
    }

    public String operatorNick;
    public AHIMCid cid;

}
