/*
 * Carries the arguments for renaming a group: the acting user's nickname, the group conversation
 * id and the new title. They are set through the three-argument constructor or the public fields,
 * and read back through getters.
 */
package com.briretec.im.model;

/**
 * 修改群名称参数model
 */
public class AHIMGroupUpdateTitle {

    /**
     * 操作者昵称
     */
    public String operatorNick;

    /**
     * 群会话id
     */
    public AHIMCid cid;

    /**
     * 群名称
     */
    public String title;

    public AHIMGroupUpdateTitle(String operatorNick, AHIMCid cid, String title) {
        this.operatorNick = operatorNick;
        this.cid = cid;
        this.title = title;
    }

    public AHIMGroupUpdateTitle() {

    }
    public String getOperatorNick() {
        return operatorNick;
    }

    public AHIMCid getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints all three fields; a null field appears as the text null.
        return "AHIMGroupUpdateTitle{" +
                "operatorNick=" + operatorNick +
                ",cid=" + cid +
                ",title=" + title +
                "}";
    }
}
