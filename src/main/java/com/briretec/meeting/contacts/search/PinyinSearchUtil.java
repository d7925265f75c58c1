/*
 * Filters a doctor list into a caller-supplied list, keeping entries whose name contains the input
 * or whose pinyin contains it ignoring case, then sorts the matches by DoctorItemBean's natural
 * order. A static buffer remembers an input that matched nothing, so later inputs containing it
 * return at once and leave the filter list unchanged.
 */
package com.briretec.meeting.contacts.search;

import android.text.TextUtils;

import com.briretec.meeting.contacts.DoctorItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinSearchUtil {
    /**
     * Shared by every call; cleared by an empty input or by an input that no longer contains it.
     */
    private static StringBuffer mNoSearchResultInput;

    /**
     *
     * @param input
     * @param originalList
     * @param filterList
     */
    public static void doSearch(String input, List<DoctorItemBean> originalList, List<DoctorItemBean> filterList){
        //判断集合是否为空
        if(originalList==null||originalList.size()==0){
            // A null or empty source leaves filterList untouched, even if it still holds an
            // earlier search's results.
            return;
        }

        if (null == mNoSearchResultInput)
            mNoSearchResultInput = new StringBuffer();

        if (TextUtils.isEmpty(input)) {
            filterList.clear();
            mNoSearchResultInput.delete(0, mNoSearchResultInput.length());
            return;
        }

        // Example: "zh" matched nothing and was stored, so "zha" skips the scan.
        if (mNoSearchResultInput.length() > 0) {
            if (input.contains(mNoSearchResultInput.toString())) {
                return;
            } else {
                mNoSearchResultInput.delete(0, mNoSearchResultInput.length());
            }
        }

        if (null == filterList)
            filterList = new ArrayList<>();
        else filterList.clear();

        for(int i=0;i<originalList.size();i++){
            String str = originalList.get(i).getName();
            String pinyin = originalList.get(i).getPinyin();

            // Names are compared case-sensitively; only the pinyin check uppercases both sides.
            if (str.contains(input)) {
                filterList.add(originalList.get(i));
            } else {
                if (pinyin.toUpperCase().contains(input.toUpperCase())) {
                    filterList.add(originalList.get(i));
                }
            }
        }
        if (filterList.size() <= 0 && mNoSearchResultInput.length() <= 0)
            mNoSearchResultInput.append(input);
        else
            Collections.sort(filterList);
    }

}
