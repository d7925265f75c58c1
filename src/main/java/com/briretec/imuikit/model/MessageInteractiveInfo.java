/*
 * MTOP data object for one interactive button on a message, typed as useful or collect, with
 * selected, disabled and count state.
 */
package com.briretec.imuikit.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageInteractiveInfo implements IMTOPDataObject {

    // 是否选择
    public boolean selected;
    // 是否置灰
    public boolean disabled;
    // 类型
    public String type;
    public int count;

    public static final String TYPE_USEFUL = "useful";
    public static final String TYPE_COLLECT = "collect";
}
