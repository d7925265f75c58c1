/*
 * Holds the text for one hospital entry: image URL, name, doctor count, address, distance and
 * level, each a String with a plain getter and setter. Every accessor first checks the static
 * $ipChange hook, and when it is set, the accessor forwards to ipc$dispatch with its signature
 * string and returns that result instead of touching the field.
 */
package com.taobao.selvodor.view.selecthospital;

import com.android.alibaba.ip.runtime.IpChange;

public class SelectHospitalInfo {
    /**
     * While this is null or not an IpChange, every accessor below reads or writes its field
     * directly.
     */
    public static transient IpChange $ipChange;
    /**
     * Stored as given; nothing here loads or checks the URL.
     */
    private String hospitalImgUrl;//医院图片
    private String hospitalName;//医院名字
    /**
     * Kept as text rather than a number, so nothing here parses it or checks its range.
     */
    private String hospitalDoctorNum;//医生数量
    private String hospitalAddress;//地址
    /**
     * Also a String; any unit or format is whatever the caller puts in.
     */
    private String hospitalDistance;//距离
    private String hospitalLevel;//医院等级

    public String getHospitalImgUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The cast expects ipc$dispatch to return a String or null for this signature.
            return (String) ipChange.ipc$dispatch("getHospitalImgUrl.()Ljava/lang/String;", new Object[]{this});
        }
        // Null until the matching setter runs, as with every field here.
        return hospitalImgUrl;
    }

    public void setHospitalImgUrl(String hospitalImgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Setters return right after dispatch, so on that path the field is left unchanged.
            ipChange.ipc$dispatch("setHospitalImgUrl.(Ljava/lang/String;)V", new Object[]{this, hospitalImgUrl});
            return;
        }
        // Nothing is validated: null and empty values are stored as they are.
        this.hospitalImgUrl = hospitalImgUrl;
    }

    public String getHospitalName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHospitalName.()Ljava/lang/String;", new Object[]{this});
        }
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalName.(Ljava/lang/String;)V", new Object[]{this, hospitalName});
            return;
        }
        // A later call simply overwrites the earlier name.
        this.hospitalName = hospitalName;
    }

    public String getHospitalDoctorNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHospitalDoctorNum.()Ljava/lang/String;", new Object[]{this});
        }
        return hospitalDoctorNum;
    }

    public void setHospitalDoctorNum(String hospitalDoctorNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalDoctorNum.(Ljava/lang/String;)V", new Object[]{this, hospitalDoctorNum});
            return;
        }
        this.hospitalDoctorNum = hospitalDoctorNum;
    }

    public String getHospitalAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHospitalAddress.()Ljava/lang/String;", new Object[]{this});
        }
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalAddress.(Ljava/lang/String;)V", new Object[]{this, hospitalAddress});
            return;
        }
        this.hospitalAddress = hospitalAddress;
    }

    public String getHospitalDistance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHospitalDistance.()Ljava/lang/String;", new Object[]{this});
        }
        // Returned exactly as stored; nothing here computes or rounds the distance.
        return hospitalDistance;
    }

    public void setHospitalDistance(String hospitalDistance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalDistance.(Ljava/lang/String;)V", new Object[]{this, hospitalDistance});
            return;
        }
        this.hospitalDistance = hospitalDistance;
    }

    public String getHospitalLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHospitalLevel.()Ljava/lang/String;", new Object[]{this});
        }
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalLevel.(Ljava/lang/String;)V", new Object[]{this, hospitalLevel});
            return;
        }
        // Any string is accepted; nothing ties it to a known level.
        this.hospitalLevel = hospitalLevel;
    }
}
