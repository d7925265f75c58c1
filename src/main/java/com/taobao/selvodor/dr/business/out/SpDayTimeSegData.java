/*
 * Value object for one bookable time segment of a day: display text, the underlying time, the
 * available total and a validity flag, all held as strings. equals and hashCode cover all four
 * fields, so segments compare by content inside lists.
 */
package com.taobao.selvodor.dr.business.out;

// 这个类用于存储某天的某个时间段的数据
public class SpDayTimeSegData {
    /*每一个时间段的数据*/
    private String time; // 具体某个时间段的文案
    private String originalTime; // 真正的时间
    private String total; // 可预约总数
    /**
     * Held as a string, not a boolean, and compared by exact text in equals.
     */
    private String isNowValid;

    public String getOriginalTime() {
        return originalTime;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getIsNowValid() {
        return isNowValid;
    }

    public void setIsNowValid(String isNowValid) {
        this.isNowValid = isNowValid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpDayTimeSegData that = (SpDayTimeSegData) o;

        // Each field check treats two nulls as equal and a null against a value as different.
        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        if (originalTime != null ? !originalTime.equals(that.originalTime) : that.originalTime != null) return false;
        if (total != null ? !total.equals(that.total) : that.total != null) return false;
        return !(isNowValid != null ? !isNowValid.equals(that.isNowValid) : that.isNowValid != null);

    }

    @Override
    public int hashCode() {
        // Combines field hashes with multiplier 31, counting null as 0; for example, time "a"
        // (hash 97) with the other fields null gives 97 * 31^3 = 2889727.
        int result = time != null ? time.hashCode() : 0;
        result = 31 * result + (originalTime != null ? originalTime.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        result = 31 * result + (isNowValid != null ? isNowValid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SpDayTimeSegData{" +
                "time='" + time + '\'' +
                ", originalTime='" + originalTime + '\'' +
                ", total='" + total + '\'' +
                ", isNowValid='" + isNowValid + '\'' +
                '}';
    }
}
