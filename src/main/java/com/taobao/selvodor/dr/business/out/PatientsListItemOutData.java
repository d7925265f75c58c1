/*
 * Holds one patient row for a contacts-style list, names the adapter class that renders it, and
 * orders rows by the first character of firstChar.
 */
package com.taobao.selvodor.dr.business.out;

import androidx.annotation.NonNull;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.dr.consult2.PatientsListAdapter;

public class PatientsListItemOutData implements ViewProviderSupplier, Comparable<PatientsListItemOutData>{
    public String createDate;
    public int age;
    public String noteName;
    public String patientId;
    public String recordName;
    public String nameInitialFlag;
    public String status;
    public String nickName;
    public String gender;
    public String pinyin;//查找全拼
    public String firstChar;//查找右侧A-Z
    public String mobile;
    public String patientPic;
    public String diseases;
    public String followUpId;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return PatientsListAdapter.class;
    }

    /**
     * Compares only the first char of each firstChar by code value, so "Abc" and "Axy" compare
     * equal. Lowercase compares greater than uppercase because 'a' is 97 and 'Z' is 90. Both
     * firstChar values must be non-null and non-empty, or charAt throws.
     */
    @Override
    public int compareTo(@NonNull PatientsListItemOutData data) {

        if (firstChar.charAt(0) - data.firstChar.charAt(0) >0) {
            return 1;
        }
        if (firstChar.charAt(0) - data.firstChar.charAt(0) <0) {
            return -1;
        }
        return 0;
    }
}
