/*
 * Describes one share of blood sugar readings, with a color derived from its status. It holds a
 * status text, the percentage that share makes up and the number of times it occurred.
 * getColorByStatus hands bloodSugerStatus to the nested BloodStatus enum, whose colorByDesc finds
 * the constant with that exact description and returns its hex color. The method then parses that
 * color into an ARGB int. BloodStatus also maps a numeric code back to a description through
 * descByType, and each method goes to the static $ipChange hook instead when that hook is set.
 */
package com.taobao.ecoupon.business.out;

import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BloodSugerModel
        implements Serializable, IMTOPDataObject{

    /**
     * Null by default; while it is null, every method below runs its own body.
     */
    public static transient IpChange $ipChange;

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
     * No range is enforced here; whether the value is a fraction or a whole percent is left to
     * whoever sets it.
     */
    public double getPercentage() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getPercentage.()D", new Object[]{this})).doubleValue();
        }
        return percentage;
    }

    public void setPercentage(double percentage) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPercentage.(D)V", new Object[]{this, new Double(percentage)});
            return;
        }
        this.percentage = percentage;
    }

    public int getTimes() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getTimes.()I", new Object[]{this})).intValue();
        }
        return times;
    }

    public void setTimes(int times) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTimes.(I)V", new Object[]{this, new Integer(times)});
            return;
        }
        this.times = times;
    }

    /**
     * Example: "偏低" maps to LOW, and "#FFCC99" becomes 0xFFFFCC99. Null or unknown text falls back
     * to "#eb4f4e", the HIGH red.
     */
    public int getColorByStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getColorByStatus.()I", new Object[]{this})).intValue();
        }
        String colorStr = BloodStatus.colorByDesc(bloodSugerStatus);

        if (colorStr != null) {
            int color = Color.parseColor(colorStr);
            return color;
        }

        return Color.parseColor("#eb4f4e");
    }

    /**
     * This enum has three constants, coded 0 to 2, and no DEFAULT entry, unlike the enum of the
     * same name in BloodModel; the two are separate types.
     */
    public enum BloodStatus {

        HIGH(0, "#eb4f4e", "偏高"),
        NORMAL(1, "#1cbfa6", "正常"),
        LOW(2, "#FFCC99", "偏低");

        public static transient IpChange $ipChange;

        BloodStatus (int typeCode, String color, String description) {
            this.typeCode = typeCode;
            this.color = color;
            this.description = description;
        }

        /**
         * Negative codes return null at once. Other codes are compared with each constant's
         * typeCode field directly, bypassing getTypeCode. Example: 1 yields "正常", while 3 scans
         * all three constants and returns null.
         */
        public static String descByType(int type) {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("descByType.(I)Ljava/lang/String;", new Object[]{new Integer(type)});
            }
            if (type >= 0) {
                BloodStatus[] statuses = values();
                for (BloodStatus status : statuses) {
                    if (status.typeCode == type) {
                        return status.getDescription();
                    }
                }
            }
            return null;
        }

        /**
         * Compares exactly and case-sensitively, with equals, against each description in
         * declaration order. The first match wins, and a null or unmatched argument returns null.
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
         * These are public and mutable, so reassigning typeCode changes what descByType finds for
         * every caller.
         */
        public int typeCode;
        public String color;
        public String description;
    };

    // 血糖状态：偏高/正常偏低
    private String bloodSugerStatus;

    // 占比
    private double percentage;

    // 次数
    private int times;

}
