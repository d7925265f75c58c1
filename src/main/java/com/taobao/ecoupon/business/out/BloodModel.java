/*
 * Holds one blood sugar reading for the mtop data layer (a value, a status text, a type and a
 * separate status string) and turns a status description into a display color. getColorByStatus
 * reads the status field and passes it to the nested BloodStatus enum. The enum matches the text
 * against each constant's description and returns that constant's hex color, which the method
 * parses into an Android ARGB int. As in the other accessors, a non-null static $ipChange hook
 * takes over each call.
 */
package com.taobao.ecoupon.business.out;

import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BloodModel
        implements Serializable, IMTOPDataObject{

    public static transient IpChange $ipChange;

    public float getBloodSugerValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getBloodSugerValue.()F", new Object[]{this})).floatValue();
        }
        return bloodSugerValue;
    }

    public void setBloodSugerValue(float bloodSugerValue) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBloodSugerValue.(F)V", new Object[]{this, new Float(bloodSugerValue)});
            return;
        }
        this.bloodSugerValue = bloodSugerValue;
    }

    public String getBloodSugerStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBloodSugerStatus.()Ljava/lang/String;", new Object[]{this});
        }
        return bloodSugerStatus;
    }

    public void setBloodSugerStatus(String bloodSugerStatus) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBloodSugerStatus.(Ljava/lang/String;)V", new Object[]{this, bloodSugerStatus});
            return;
        }
        this.bloodSugerStatus = bloodSugerStatus;
    }

    /**
     * Example: status "正常" matches NORMAL, so "#1cbfa6" is parsed to 0xFF1CBFA6. A null status, or
     * text that matches no constant, makes colorByDesc return null, and the method then falls back
     * to "#eb4f4e", the same red as HIGH.
     */
    public int getColorByStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getColorByStatus.()I", new Object[]{this})).intValue();
        }
        String colorStr = BloodStatus.colorByDesc(status);

        if (colorStr != null) {
            int color = Color.parseColor(colorStr);
            return color;
        }

        return Color.parseColor("#eb4f4e");
    }

    public String getBloodSugerType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBloodSugerType.()Ljava/lang/String;", new Object[]{this});
        }
        return bloodSugerType;
    }

    public void setBloodSugerType(String bloodSugerType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBloodSugerType.(Ljava/lang/String;)V", new Object[]{this, bloodSugerType});
            return;
        }
        this.bloodSugerType = bloodSugerType;
    }

    public String getStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    /**
     * Each constant bundles a numeric code, a six-digit hex color and a Chinese description. The
     * description is the key that colorByDesc looks up, so if two constants shared one, the first
     * declared would win.
     */
    public enum BloodStatus {

        HIGH(1, "#eb4f4e", "偏高"),
        NORMAL(2, "#1cbfa6", "正常"),
        LOW(3, "#FFCC99", "偏低"),
        DEFAULT(4, "#888888", "默认");

        /**
         * The enum has its own hook, separate from BloodModel's, so setting one does not redirect
         * the other class's methods.
         */
        public static transient IpChange $ipChange;

        BloodStatus (int typeCode, String color, String description) {
            this.typeCode = typeCode;
            this.color = color;
            this.description = description;
        }

        /**
         * Scans the constants in declaration order and compares with equals, so the match is exact
         * and case-sensitive. A null argument skips the scan and returns null, and so does text
         * with no match, such as "高".
         */
        public static String colorByDesc(String desc) {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("colorByDesc.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{desc});
            }
            if (desc != null) {
                BloodStatus[] statuses = values();
                for (BloodStatus status : statuses) {
                    if (status.getDescription().equals(desc)) {
                        return status.getColor();
                    }
                }
            }
            return null;
        }

        public int getTypeCode() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getTypeCode.()I", new Object[]{this})).intValue();
            }
            return typeCode;
        }

        public String getColor() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getColor.()Ljava/lang/String;", new Object[]{this});
            }
            return color;
        }

        public String getDescription() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getDescription.()Ljava/lang/String;", new Object[]{this});
            }
            return description;
        }

        /**
         * These are public and non-final, so they can be reassigned at runtime, and every user of
         * the constant sees the change, including colorByDesc.
         */
        public int typeCode;
        public String color;
        public String description;
    };

    // 血糖值
    private float bloodSugerValue;

    // 血糖状态：偏高/正常/偏低
    private String bloodSugerStatus;

    // 血糖类型：空腹
    private String bloodSugerType;

    private String status;

}
