/*
 * Holds one day's schedule: date and weekday texts, a check-all flag string per period, and
 * morning, afternoon and night lists of SpDayTimeSegData. equals and hashCode cover every field.
 * The list comparisons rely on SpDayTimeSegData's field-by-field equality, so two days match only
 * if their segments match in the same order.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

public class SpOneDayData {
    /*一整天*/
    private String date; // 日期
    private String week; // 周
    /**
     * One flag per period, kept as a string and compared by exact text; nothing here ties it to
     * the contents of the matching list.
     */
    private String amCheckAll;
    private String pmCheckAll;
    private String nightCheckAll;

    // 三个时间段的数据
    private List<SpDayTimeSegData> am;
    private List<SpDayTimeSegData> pm;
    private List<SpDayTimeSegData> night;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAmCheckAll() {
        return amCheckAll;
    }

    public void setAmCheckAll(String amCheckAll) {
        this.amCheckAll = amCheckAll;
    }

    public String getPmCheckAll() {
        return pmCheckAll;
    }

    public void setPmCheckAll(String pmCheckAll) {
        this.pmCheckAll = pmCheckAll;
    }

    public String getNightCheckAll() {
        return nightCheckAll;
    }

    public void setNightCheckAll(String nightCheckAll) {
        this.nightCheckAll = nightCheckAll;
    }

    public List<SpDayTimeSegData> getAm() {
        return am;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up here and in
     * equals and hashCode.
     */
    public void setAm(List<SpDayTimeSegData> am) {
        this.am = am;
    }

    public List<SpDayTimeSegData> getPm() {
        return pm;
    }

    public void setPm(List<SpDayTimeSegData> pm) {
        this.pm = pm;
    }

    public List<SpDayTimeSegData> getNight() {
        return night;
    }

    public void setNight(List<SpDayTimeSegData> night) {
        this.night = night;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpOneDayData spOneDayData = (SpOneDayData) o;

        if (date != null ? !date.equals(spOneDayData.date) : spOneDayData.date != null) return false;
        if (week != null ? !week.equals(spOneDayData.week) : spOneDayData.week != null) return false;
        if (amCheckAll != null ? !amCheckAll.equals(spOneDayData.amCheckAll) : spOneDayData.amCheckAll != null)
            return false;
        if (pmCheckAll != null ? !pmCheckAll.equals(spOneDayData.pmCheckAll) : spOneDayData.pmCheckAll != null)
            return false;
        if (nightCheckAll != null ? !nightCheckAll.equals(spOneDayData.nightCheckAll) : spOneDayData.nightCheckAll != null)
            return false;
        // List.equals compares elements pairwise, so the same segments in a different order make
        // the days unequal. A null list equals only another null list, not an empty one.
        if (am != null ? !am.equals(spOneDayData.am) : spOneDayData.am != null) return false;
        if (pm != null ? !pm.equals(spOneDayData.pm) : spOneDayData.pm != null) return false;
        return !(night != null ? !night.equals(spOneDayData.night) : spOneDayData.night != null);

    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme as SpDayTimeSegData over eight fields; an all-null
        // day hashes to 0, and each list's hash comes from its elements' hashCode.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (week != null ? week.hashCode() : 0);
        result = 31 * result + (amCheckAll != null ? amCheckAll.hashCode() : 0);
        result = 31 * result + (pmCheckAll != null ? pmCheckAll.hashCode() : 0);
        result = 31 * result + (nightCheckAll != null ? nightCheckAll.hashCode() : 0);
        result = 31 * result + (am != null ? am.hashCode() : 0);
        result = 31 * result + (pm != null ? pm.hashCode() : 0);
        result = 31 * result + (night != null ? night.hashCode() : 0);
        return result;
    }
}
