/*
 * Holds one day of a doctor's schedule: a date string, an int week, three lists of
 * DoctorScheduleTime slots and one int flag per list. It is Parcelable, so it can travel inside
 * NewPatientServiceOutData, whose parcel code writes and reads these days through writeList and
 * readList. writeToParcel and the Parcel constructor must keep the same field order, since a
 * Parcel carries no field names.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 诊疗医生排班每天的数据
 */
public class DoctorScheduleDay implements Parcelable {
    private String date;
    private int week;
    private ArrayList<DoctorScheduleTime> am;
    private ArrayList<DoctorScheduleTime> pm;
    private ArrayList<DoctorScheduleTime> night;
    /**
     * These int flags are read back through the isXxxCheckAll getters, which return the raw int,
     * not a boolean.
     */
    private int amCheckAll;
    private int pmCheckAll;
    private int nightCheckAll;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public ArrayList<DoctorScheduleTime> getAm() {
        return am;
    }

    public void setAm(ArrayList<DoctorScheduleTime> am) {
        this.am = am;
    }

    public ArrayList<DoctorScheduleTime> getPm() {
        return pm;
    }

    public void setPm(ArrayList<DoctorScheduleTime> pm) {
        this.pm = pm;
    }

    public ArrayList<DoctorScheduleTime> getNight() {
        return night;
    }

    public void setNight(ArrayList<DoctorScheduleTime> night) {
        this.night = night;
    }

    public int isAmCheckAll() {
        return amCheckAll;
    }

    public void setAmCheckAll(int amCheckAll) {
        this.amCheckAll = amCheckAll;
    }

    public int isPmCheckAll() {
        return pmCheckAll;
    }

    public void setPmCheckAll(int pmCheckAll) {
        this.pmCheckAll = pmCheckAll;
    }

    public int isNightCheckAll() {
        return nightCheckAll;
    }

    public void setNightCheckAll(int nightCheckAll) {
        this.nightCheckAll = nightCheckAll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight values in a fixed order: date, week, the am, pm and night lists, then the
        // three check-all flags; the Parcel constructor reads them back in exactly this order.
        dest.writeString(this.date);
        dest.writeInt(this.week);
        dest.writeList(this.am);
        dest.writeList(this.pm);
        dest.writeList(this.night);
        dest.writeInt(this.amCheckAll);
        dest.writeInt(this.pmCheckAll);
        dest.writeInt(this.nightCheckAll);
    }

    public DoctorScheduleDay() {
    }

    protected DoctorScheduleDay(Parcel in) {
        this.date = in.readString();
        this.week = in.readInt();
        // Each list is created empty before readList fills it, and DoctorScheduleTime's class
        // loader lets Parcel rebuild the slot objects through their CREATOR.
        this.am = new ArrayList<DoctorScheduleTime>();
        in.readList(this.am, DoctorScheduleTime.class.getClassLoader());
        this.pm = new ArrayList<DoctorScheduleTime>();
        in.readList(this.pm, DoctorScheduleTime.class.getClassLoader());
        this.night = new ArrayList<DoctorScheduleTime>();
        in.readList(this.night, DoctorScheduleTime.class.getClassLoader());
        this.amCheckAll = in.readInt();
        this.pmCheckAll = in.readInt();
        this.nightCheckAll = in.readInt();
    }

    /**
     * Parcel uses this to rebuild days from the stream, including when a list of days is read back
     * by readList.
     */
    public static final Parcelable.Creator<DoctorScheduleDay> CREATOR = new Parcelable.Creator<DoctorScheduleDay>() {
        @Override
        public DoctorScheduleDay createFromParcel(Parcel source) {
            return new DoctorScheduleDay(source);
        }

        @Override
        public DoctorScheduleDay[] newArray(int size) {
            return new DoctorScheduleDay[size];
        }
    };
}
