/*
 * Carries the arguments for changing a group's icon: the acting user's nickname, the group
 * conversation id and the new icon string. They are set through the three-argument constructor or
 * the public fields, and read back through getters.
 */
package com.briretec.im.model;

/**
 * 修改群icon参数model
 */
public class AHIMGroupUpdateIcon {

    /**
     * 操作者昵称
     */
    public String operatorNick;

    /**
     * 群会话id
     */
    public AHIMCid cid;

    /**
     * 群icon
     */
    public String icon;

    public AHIMGroupUpdateIcon(String operatorNick, AHIMCid cid, String icon) {
        this.operatorNick = operatorNick;
        this.cid = cid;
        this.icon = icon;
    }

    public AHIMGroupUpdateIcon() {

    }
    public String getOperatorNick() {
        return operatorNick;
    }

    public AHIMCid getCid() {
        return cid;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Prints all three fields; a null field appears as the text null.
        return "AHIMGroupUpdateIcon{" +
                "operatorNick=" + operatorNick +
                ",cid=" + cid +
                ",icon=" + icon +
                "}";
    }
}
