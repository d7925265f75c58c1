/*
 * Holds one elevator entry: a name fixed at construction plus a mutable width, id, highlight flag
 * and icon-visibility flag. ElevatorAdapter reads the name and both flags when it binds a row.
 * Each accessor returns or sets the field only when the static $ipChange hook is null, and
 * otherwise forwards the call, boxing primitive arguments into the Object array it passes along.
 */
package com.alibaba.aliweex.adapter.view;

import com.android.alibaba.ip.runtime.IpChange;

public class ElevatorItem {
    public static transient IpChange $ipChange;
    public int getWidth() {
        IpChange ipChange = $ipChange;
        // Reading width here is fine even though it is declared below, since instance field order
        // does not affect access from methods.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue() : width;
    }

    public void setWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
        } else {
            this.width = width;
        }
    }
    private int width;

    private String name;

    /**
     * Both flags start false, so a new item is drawn in the normal color with its icon invisible
     * until its setters are called.
     */
    private boolean isHighLight;

    /**
     * Like width, id defaults to 0 until setId is called.
     */
    private int id;

    private boolean isImgShow;

    /**
     * The name can be set only here, as there is no setter, so a row's label is fixed for the life
     * of the item.
     */
    public ElevatorItem(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : name;
    }

    public boolean getIsHighLight() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getIsHighLight.()Z", new Object[]{this})).booleanValue() : isHighLight;
    }

    public void setIsHighLight(boolean isHighLight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsHighLight.(Z)V", new Object[]{this, new Boolean(isHighLight)});
        } else {
            this.isHighLight = isHighLight;
        }
    }

    public int getId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue() : id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public boolean getIsImgShow() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getIsImgShow.()Z", new Object[]{this})).booleanValue() : isImgShow;
    }

    public void setIsImgShow(boolean isImgShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsImgShow.(Z)V", new Object[]{this, new Boolean(isImgShow)});
        } else {
            this.isImgShow = isImgShow;
        }
    }
}
