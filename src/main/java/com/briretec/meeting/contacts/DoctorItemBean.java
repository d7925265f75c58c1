/*
 * Serializable bean for one row of the invite-contacts list. It holds a doctor's profile fields,
 * the row type, and two selection flags.
 */
package com.briretec.meeting.contacts;

import com.briretec.meeting.contacts.data.BaseContacts;

import java.io.Serializable;

/**
 * One row of the invite-contacts list: a doctor from the contact relation list, or (type 0) the
 * letter header that ContactsManager adds for each section.
 */
public class DoctorItemBean extends BaseContacts implements Serializable {
    private String userId;
    private String name;
    private String pic;
    private String position;
    private String hospital;
    private String department;
    private String pinyin;
    /** 0: section header row, 1: doctor row */
    private int type = 1;
    /**
     * Whether the row is selected; it starts false.
     */
    private boolean checked;
    /**
     * Whether the row may be selected; it starts true, so new rows can be selected until this is
     * cleared.
     */
    private boolean checkedEnable = true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getType() {
        return type;
    }

    /**
     * Only 0 and 1 are named in the field comment, but the setter stores any int unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This setter does not look at checkedEnable, so callers must test isCheckedEnable themselves
     * if a disabled row has to keep its state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckedEnable() {
        return checkedEnable;
    }

    /**
     * Clearing this flag leaves checked as it is; a row that was selected before stays selected.
     */
    public void setCheckedEnable(boolean checkedEnable) {
        this.checkedEnable = checkedEnable;
    }
}
